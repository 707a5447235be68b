/*
 * A screen for setting a payment password, with three starting states chosen from the intent
 * extras. If isComplete is 1, the password grid is shown with its tip. If isAuthentication is 1,
 * the grid is shown without the tip. Otherwise a real-name and ID-card form appears first. The
 * Next button's text decides what a click does: while it shows the "next" string, verifyIdentity
 * checks the form, stores the values in static fields and switches to the grid. After that, a
 * password of at least 6 characters goes to one of three RpHttpManager calls, chosen by the same
 * flags.
 */
package com.velnetor.normallib.rp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.LogUtil;
import com.velnetor.normallib.base.utils.NoDoubleClickUtils;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.floattextview.FloatingLabelTextView;
import com.velnetor.normallib.base.view.passwordview.GridPasswordView;
import com.velnetor.normallib.rp.http.RpHttpManager;
import com.velnetor.normallib.rp.http.model.BaseModel;
import com.velnetor.normallib.rp.widget.ActionBarView;

public class SettingPswdActivity extends BaseActivity {

    /**
     * Taken from the intent in initView; 1 means yes and -1 means the extra was absent.
     */
    public int isAuthentication;
    public int isComplete;
    /**
     * Static, so these values survive across instances; verifyIdentity writes them and
     * submitIdentity reads them.
     */
    public static String realName;
    public static String idCard;
    public ActionBarView titleActionBar;
    public FloatingLabelTextView realNameView;
    public FloatingLabelTextView idCardView;
    public Button nextButton;
    public LinearLayout passwordLayout;
    public GridPasswordView passwordView;
    public TextView passwordTipView;

    /**
     * @param context           启动页面的 Activity
     * @param isCompleteInfo    是否完善信息 1/0
     * @param isAuthentication1 是否已认证 1/0
     */
    public static void start(Activity context, int isCompleteInfo, int isAuthentication1) {
        LogUtil.e("tag", "/isCompleteInfo  " + isCompleteInfo);
        // These extra keys must match the ones read in initView.
        Intent intent = new Intent(context, SettingPswdActivity.class);
        intent.putExtra("isComplete", isCompleteInfo);
        intent.putExtra("isAuthentication", isAuthentication1);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_setting_pswd;
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        isAuthentication = getIntent().getIntExtra("isAuthentication", -1);
        // A missing extra yields -1, which leads to the identity-form branch below.
        isComplete = getIntent().getIntExtra("isComplete", -1);
        titleActionBar = findViewById(R.id.actionbar);
        passwordTipView = (TextView) findViewById(R.id.payment_pwd_text);
        realNameView = (FloatingLabelTextView) findViewById(R.id.ftv_realname);
        idCardView = (FloatingLabelTextView) findViewById(R.id.ftv_identityno);
        nextButton = (Button) findViewById(R.id.btn_next);

        passwordLayout = (LinearLayout) findViewById(R.id.payment_password_lly);
        passwordView = (GridPasswordView) findViewById(R.id.grid_psd_view);
        // isComplete is checked first, so when both flags are 1 the grid is shown with its tip.
        if (isComplete == 1) {
            LogUtil.e("tag", "已经假实名");
            showPasswordInput(true);
        } else if (isAuthentication == 1) {
            LogUtil.e("tag", "已经真实名");
            showPasswordInput(false);
        } else {
            LogUtil.e("tag", "没有真实名");
            titleActionBar.setTitle(getString(R.string.jrmf_rp_identity_actionbar_sm));
            nextButton.setText(getString(R.string.jrmf_rp_identity_bt_next));
            passwordLayout.setVisibility(View.GONE);
            KeyboardUtil.popInputMethod(realNameView.getEditText());
        }


    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.iv_back) {
            finish();

        } else if (viewId == R.id.btn_next) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                // Comparing the button text with the "next" string is the only state check.
                // showPasswordInput changes the text, so later clicks take the password branch.
                if (nextButton.getText().toString().equals(getString(R.string.jrmf_rp_identity_bt_next))) {
                    verifyIdentity();
                } else {
                    // Shorter passwords are stopped here and never sent to the server.
                    if (passwordView.getPassWord().length() < 6) {
                        ToastUtil.showLongToast(this, "请设置正确的支付密码");
                        return;
                    }
                    // Here isAuthentication wins over isComplete, the opposite order to initView,
                    // so with both set to 1 setPaymentPassword is called.
                    if (isAuthentication == 1) {
                        setPaymentPassword(passwordView.getPassWord());
                    } else if (isComplete == 1) {
                        resetPaymentPassword(passwordView.getPassWord());
                    } else {
                        //提交实名认证
                        submitIdentity(passwordView.getPassWord());
                    }

                }
            }


        }

    }

    /**
     * 已完善信息时设置支付密码
     */
    private void resetPaymentPassword(String password) {
        // Any non-null reply shows respmsg and closes the screen, whatever respstat says. A null
        // reply or a failure shows the network error and keeps the screen open.
        RpHttpManager.setPassword(userid, thirdToken, password, new OkHttpModelCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                DialogDisplay.getInstance().dialogCloseLoading(SettingPswdActivity.this);
                if (baseModel == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                    return;
                }
                LogUtil.e("tag", "实名认证返回结果 " + baseModel.respstat);
                LogUtil.e("tag", "实名认证返回结果 " + baseModel.respmsg);
                ToastUtil.showLongToast(SettingPswdActivity.this, baseModel.respmsg);
                finish();
            }

            @Override
            public void onFail(String result) {
                DialogDisplay.getInstance().dialogCloseLoading(SettingPswdActivity.this);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }


    private void setPaymentPassword(String password) {
        // The loading dialog opened here is closed in both callbacks.
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.loading), this);
        RpHttpManager.setAuthenticatedPassword(context, userid, thirdToken, password, new OkHttpModelCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel paymentPasswordModel) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                if (paymentPasswordModel == null) {
                    ToastUtil.showToast(context, getString(R.string.network_error));
                    return;
                }

                // The screen closes only when isSuccess() is true. Otherwise respmsg is shown and
                // the user can try again.
                if (paymentPasswordModel.isSuccess()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 600);

                    ToastUtil.showToast(SettingPswdActivity.this, "支付密码设置成功");
                    finish();
                } else {
                    ToastUtil.showToast(SettingPswdActivity.this, paymentPasswordModel.respmsg);
                }
            }

            @Override
            public void onFail(String result) {
                DialogDisplay.getInstance().dialogCloseLoading(context);
                ToastUtil.showToast(context, getString(R.string.network_error));
            }
        });
    }


    /**
     * The name must be non-empty after trimming and the ID number must pass StringUtil.isIDCard.
     * Either failure shows a toast and keeps the form.
     */
    private void verifyIdentity() {
        String realNameStr = realNameView.getText().toString().trim();
        if (StringUtil.isEmpty(realNameStr)) {
            ToastUtil.showToast(context, getString(R.string.name_error));
            return;
        }
        String idCardStr = idCardView.getText().toString().trim();
        if (!StringUtil.isIDCard(idCardStr)) {
            ToastUtil.showToast(context, getString(R.string.id_card_error));
            return;
        }
        // Stored before switching views, because the form fields are hidden and only these statics
        // carry the values to submitIdentity.
        realName = realNameStr;
        idCard = idCardStr;
        showPasswordInput(true);
    }


    /**
     * show only controls the tip line. Every call hides the identity fields, shows and focuses the
     * grid, opens the keyboard, and changes the title and button text.
     */
    public void showPasswordInput(boolean show) {
        if (show) {
            passwordTipView.setVisibility(View.VISIBLE);

        } else {
            passwordTipView.setVisibility(View.GONE);
        }
        realNameView.setVisibility(View.GONE);
        idCardView.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        passwordView.forceInputViewGetFocus();
        KeyboardUtil.popInputMethod(passwordView.getEditText());
        titleActionBar.setTitle(getString(R.string.jrmf_rp_identity_actionbar_mm));
        // Once the button reads "ok", onClick stops treating clicks as the identity step.
        nextButton.setText(getString(R.string.jrmf_rp_identity_bt_ok));
    }


    /**
     * Sends the stored name, ID number and password in one request. Reply handling matches
     * resetPaymentPassword: any non-null reply shows respmsg and finishes.
     */
    private void submitIdentity(String password) {
        RpHttpManager.authenticateAndSetPassword(userid, thirdToken, realName, idCard, password, new OkHttpModelCallBack<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                DialogDisplay.getInstance().dialogCloseLoading(SettingPswdActivity.this);
                if (baseModel == null) {
                    ToastUtil.showToast(context, getString(R.string.net_error_l));
                    return;
                }
                LogUtil.e("tag", "实名认证返回结果 " + baseModel.respstat);
                LogUtil.e("tag", "实名认证返回结果 " + baseModel.respmsg);
                ToastUtil.showLongToast(SettingPswdActivity.this, baseModel.respmsg);
                finish();
            }

            @Override
            public void onFail(String result) {
                DialogDisplay.getInstance().dialogCloseLoading(SettingPswdActivity.this);
                ToastUtil.showToast(context, getString(R.string.net_error_l));
            }
        });
    }
}
