/*
 * Collects a real name and ID card number, checks them locally, and then acts according to the
 * fromType extra set in launch. Type 3 sends them to the server through updateUserInfo and
 * refreshes an open AccountInfoActivity. Types 1 and 2 pass them to SetPayPwdActivity to go on to
 * payment password setup. With type 1, both the title bar arrow and the system back button ask for
 * confirmation through one reused dialog before leaving.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.fragment.InputPwdErrorDialogFragment;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.manager.CusActivityManager;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.NoDoubleClickUtils;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.BaseResponse;
import com.velnetor.normallib.wallet.widget.NoEmojiEditText;

/**
 * 身份认证页面
 */

public class IdentityAuthenActivity extends BaseActivity {

    public NoEmojiEditText nameInput;

    public NoEmojiEditText idCardInput;

    public Button nextButton;

    /**
     * Set from the "fromKey" extra. It stays -1 when there is no bundle, and Bundle.getInt gives 0
     * when the key is missing. Neither -1 nor 0 matches a branch in submitAuthen, so in those
     * cases the next button only validates the input.
     */
    public int fromType = -1;

    /**
     * Created on first use in showExitDialog and reused afterwards. Its button callbacks read this
     * field, so it is assigned before either button can be pressed.
     */
    public InputPwdErrorDialogFragment pwdErrorDialog;





    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        nameInput = (NoEmojiEditText) findViewById(R.id.cet_name);
        idCardInput = (NoEmojiEditText) findViewById(R.id.cet_idCardNum);
        nextButton = (Button) findViewById(R.id.btn_next);

        KeyboardUtil.popInputMethod(nameInput);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {

            // Applies the same rule as onBackPressed, so the arrow and the system back button
            // behave alike for each fromType.
            if (fromType == 1) {
                showExitDialog();
            } else {
                finish();
            }

        } else if (id == R.id.btn_next) {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            submitAuthen();
        }
    }

    /**
     * 启动实名认证页面
     *
     * @param activity 当前页面
     * @param fromType 来源类型
     */
    public static void launch(Activity activity, int fromType) {
        Intent intent = new Intent(activity, IdentityAuthenActivity.class);
        Bundle bundle = new Bundle();
        // This key must match the one initData reads.
        bundle.putInt("fromKey", fromType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        titleBar.setTitle("实名认证");
        if (bundle != null) {
            fromType = bundle.getInt("fromKey");

            // Only the button label changes for type 3; the different action is chosen in
            // submitAuthen.
            if (fromType == 3) {
                nextButton.setText("确认提交");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_identity_authen;
    }

    /**
     * 实名认证的提交，按来源类型区分后续处理
     */
    private void submitAuthen() {
        // Declared final because the type 3 callback passes name and idCardNum to
        // AccountInfoActivity.
        final String name = nameInput.getText().toString().trim();

        if (StringUtil.isEmpty(name)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_name_error));
            return;
        }

        final String idCardNum = idCardInput.getText().toString().trim();

        if (!StringUtil.isIDCard(idCardNum)) {
            ToastUtil.showToast(context, getString(R.string.jrmf_w_id_card_error));
            return;
        }

        if (fromType == 3) {

            // The loading dialog is closed in both callbacks, and a null response is handled the
            // same way as a network failure.
            DialogDisplay.getInstance().dialogLoading(context, getString(R.string.jrmf_w_loading), this);
            WalletHttpManager.updateUserInfo(context, userId, thirdToken, name, idCardNum, new OkHttpModelCallBack<BaseResponse>() {

                @Override
                public void onFail(String errMsg) {
                    DialogDisplay.getInstance().dialogCloseLoading(context);
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                }

                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    DialogDisplay.getInstance().dialogCloseLoading(context);
                    if (baseResponse == null) {
                        ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                        return;
                    }

                    if (baseResponse.isSuccess()) {

                        ToastUtil.showToast(context, getString(R.string.jrmf_w_update_userinfo_suc));
                        // Looks up a running AccountInfoActivity. If none is open, only the toast
                        // and finish happen.
                        AccountInfoActivity activity = (AccountInfoActivity)CusActivityManager.getInstance().findActivity(AccountInfoActivity.class);
                        if (activity != null) {
                            activity.showAccountInfo(name, idCardNum);
                        }
                        finish();
                    } else {
                        ToastUtil.showToast(context, baseResponse.respmsg);
                    }

                }
            });

        } else {
            // Types 1 and 2 make the same call with the value 4 and keep this page open; no server
            // request is made on this path.
            if (fromType == 1) {
                SetPayPwdActivity.startWithIdentity(IdentityAuthenActivity.this, name, idCardNum, 4);
            } else if (fromType == 2) {
                SetPayPwdActivity.startWithIdentity(IdentityAuthenActivity.this, name, idCardNum, 4);
            }
        }
    }

    /**
     * 点击返回退出的逻辑处理
     */
    @Override
    public void onBackPressed() {
        // Only type 1 intercepts back with the confirm dialog; every other type gets the default
        // back behaviour.
        if (fromType == 1) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showExitDialog() {
        // The dialog is built once, so repeated back presses show the same instance instead of
        // creating new ones.
        if (pwdErrorDialog == null) {
            pwdErrorDialog = DialogDisplay.getInstance().dialogLeftAndRight(context, "您确定放弃实名认证吗？", "确定", "取消", new InputPwdErrorDialogFragment.InputPwdErrorListener() {
                @Override
                public void onLeft() {
                    pwdErrorDialog.dismiss();
                    finish();
                }

                @Override
                public void onRight() {
                    pwdErrorDialog.dismiss();
                }
            });
        }

        // Shown each time under the tag "input_pwd_error". onLeft dismisses the dialog and
        // finishes the page; onRight only dismisses it.
        pwdErrorDialog.show(getSupportFragmentManager(), "input_pwd_error");
    }
}
