/*
 * Screen that collects a new six-character password twice and submits it, along with a validation
 * token, through RpHttpManager.resetPassword. initView binds the widgets and starts with the next
 * button disabled. initListener then attaches text watchers that re-run checkInputs on every edit,
 * so the button is enabled only while both trimmed inputs are six characters. Pressing next
 * compares the two entries, shows a loading dialog and sends the request. The callback closes the
 * dialog, shows a toast with the result and, on success, finishes the activity after one second.
 */
package com.velnetor.normallib.rp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.listener.SimpleTextWatcher;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.rp.http.RpHttpManager;
import com.velnetor.normallib.rp.http.model.BaseModel;
import com.velnetor.normallib.rp.widget.ActionBarView;

public class ResetPwdActivity extends BaseActivity {

    public EditText confirmPwdInput;
    public EditText passwordInput;
    public Button nextButton;
    /**
     * Sent to the server as proof that the reset was authorised. It is stored under the key
     * "valiToken", which launch also uses.
     */
    public String validationToken;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_reset_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The token is read only from a saved-state bundle, using the same key that launch writes
        // into the intent extras.
        if (savedInstanceState != null) {
            validationToken = savedInstanceState.getString("valiToken");
        }
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Both fields use identical watchers, so editing either one re-evaluates the pair
        // together.
        passwordInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                super.afterTextChanged(edt);
                checkInputs();
            }
        });
        confirmPwdInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable edt) {
                super.afterTextChanged(edt);
                checkInputs();
            }
        });
    }

    @Override
    public void initView() {
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        passwordInput = (EditText) findViewById(R.id.et_password);
        confirmPwdInput = (EditText) findViewById(R.id.et_confirm_pwd);
        nextButton = (Button) findViewById(R.id.btn_next);
        // The button starts disabled because both fields are empty on creation.
        updateNextButton(false);
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.iv_back) {
            this.finish();
        } else if (id == R.id.btn_next) {
            submitNewPassword();
        }
    }

    /**
     * Passes the token as an extra under "valiToken" and starts this screen from the given
     * activity.
     */
    public static void launch(Activity activity, String validationToken) {
        Intent intent = new Intent(activity, ResetPwdActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("valiToken", validationToken);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // 两次输入的密码都为6位时才可点击下一步
    private void checkInputs() {
        // Each input is trimmed before its length is checked. For example, " 12345 " trims to five
        // characters and keeps the button disabled, while "123456 " trims to six and passes.
        String pwd = passwordInput.getText().toString().trim();
        if (pwd == null || pwd.length() != 6) {
            updateNextButton(false);
        } else {
            // The confirm field is checked only after the first field passes.
            pwd = confirmPwdInput.getText().toString().trim();
            if (pwd == null || pwd.length() != 6) {
                updateNextButton(false);
            } else {
                updateNextButton(true);
            }
        }
    }

    // 提交新的密码
    private void submitNewPassword() {
        String password = passwordInput.getText().toString().trim();
        String confirmPwd = confirmPwdInput.getText().toString().trim();
        // Equality is checked here, not in checkInputs, so two different six-character entries
        // still enable the button and fail only on submit.
        if (!password.equals(confirmPwd)) {
            ToastUtil.showToast(context, getString(R.string.pwd_not_same));
        } else {
            // The loading dialog must be closed in both callback branches, and each branch does so
            // first.
            DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
            RpHttpManager.resetPassword(context, userid, thirdToken, validationToken, password
                    , new OkHttpModelCallBack<BaseModel>() {
                        @Override
                        public void onFail(String msg) {
                            DialogDisplay.getInstance().dialogCloseLoading(context);
                            ToastUtil.showToast(context, getString(R.string.network_error));
                        }

                        @Override
                        public void onSuccess(BaseModel model) {
                            DialogDisplay.getInstance().dialogCloseLoading(context);
                            // A reply that arrives but reports failure shows the server's respmsg
                            // instead of the network error toast.
                            if (model.isSuccess()) {
                                ToastUtil.showToast(context, getString(R.string.res_pwd_succ));
                                // Finishing is posted through the button with a one-second delay,
                                // which leaves the success toast on screen briefly.
                                nextButton.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ResetPwdActivity.this.finish();
                                    }
                                }, 1000);
                            } else {
                                ToastUtil.showToast(context, model.respmsg);
                            }
                        }
                    });
        }
    }

    /**
     * Sets clickability, background and text colour together, so the button's look always matches
     * whether it can be pressed.
     */
    private void updateNextButton(boolean enable) {
        if (enable) {
            setClickable(nextButton, true);
            nextButton.setBackgroundResource(R.drawable.jrmf_rp_selector_common_btn);
            nextButton.setTextColor(getResources().getColor(R.color.jrmf_b_white));
        } else {
            setClickable(nextButton, false);
            nextButton.setBackgroundResource(R.drawable.jrmf_rp_bg_gray_round);
            nextButton.setTextColor(getResources().getColor(R.color.jrmf_rp_black));
        }
    }


}
