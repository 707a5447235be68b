/*
 * Pay-password entry screen that asks for the same code twice and then submits it through
 * WalletHttpManager.setPayPassword. Each completed entry from the GridPasswordView arrives in
 * onPasswordEntered, where firstPassword marks the round: null means the first round. The
 * valiToken, realName and idCard values read in initData are passed to the request unchanged. A
 * successful answer sets the shared "isHasPwd" flag to 1 and closes this screen together with any
 * IdentityAuthenActivity that is still open.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.manager.CusActivityManager;
import com.velnetor.normallib.base.utils.KeyboardUtil;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.base.view.passwordview.GridPasswordView;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.SetPwdResult;

/**
 * 设置 / 修改支付密码：输入两次一致后提交。
 * fromKey 1、7 首次设置；3 修改（valiToken 来自原密码校验）；4 带实名信息设置；6 找回（valiToken 来自身份或短信校验）
 */
public class SetPayPwdActivity extends BaseActivity {

    public GridPasswordView passwordView;
    public TextView tipsView;
    /**
     * Holds the first-round entry until the second round arrives. It is set back to null on a
     * mismatch or a refused submit, so the user starts over.
     */
    public String firstPassword;
    public String valiToken;
    public String realName;
    public String idCard;

    public static void start(Activity activity, int fromKey) {
        start(activity, fromKey, null);
    }

    /**
     * valiToken may be null, as it is with the two-argument start; the null is put as the extra as
     * it stands.
     */
    public static void start(Activity activity, int fromKey, String valiToken) {
        Intent intent = new Intent(activity, SetPayPwdActivity.class);
        intent.putExtra("fromKey", fromKey);
        intent.putExtra("valiToken", valiToken);
        activity.startActivity(intent);
    }

    /**
     * No valiToken extra is put here, only the identity pair.
     */
    public static void startWithIdentity(Activity activity, String name, String idCard, int fromKey) {
        Intent intent = new Intent(activity, SetPayPwdActivity.class);
        intent.putExtra("fromKey", fromKey);
        intent.putExtra("realName", name);
        intent.putExtra("idCard", idCard);
        activity.startActivity(intent);
    }

    public static void startWithValiToken(Activity activity, int fromKey, String valiToken) {
        start(activity, fromKey, valiToken);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_set_pwd;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        passwordView = (GridPasswordView) findViewById(R.id.gpv_pswd);
        KeyboardUtil.popInputMethod(passwordView.getEditText());
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            // Only a finished entry is acted on; onTextChanged above does nothing.
            @Override
            public void onInputFinish(String psw) {
                onPasswordEntered(psw);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        titleBar.setTitle("设置支付密码");
        // Bundle.getString returns null for a key that was not put, so each of these three may be
        // null.
        valiToken = bundle.getString("valiToken");
        realName = bundle.getString("realName");
        idCard = bundle.getString("idCard");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void onPasswordEntered(String psw) {
        // First round: remember the code, change the tip, and clear the grid for the confirmation.
        if (firstPassword == null) {
            firstPassword = psw;
            tipsView.setText("请再次输入支付密码");
            passwordView.clearPassword();
            return;
        }
        // Example: 123456 followed by 123465 differ, so both rounds are discarded and the tip
        // returns to the first-round prompt.
        if (!firstPassword.equals(psw)) {
            firstPassword = null;
            tipsView.setText("请设置6位数字支付密码");
            passwordView.clearPassword();
            ToastUtil.showToast(context, "两次输入的密码不一致");
            return;
        }
        // The loading dialog stays up until one of the two callbacks closes it, and each callback
        // does that before anything else.
        DialogDisplay.getInstance().dialogLoading(context, getString(R.string.jrmf_w_loading), this);
        WalletHttpManager.setPayPassword(context, userId, thirdToken, psw, valiToken, realName, idCard,
                new OkHttpModelCallBack<SetPwdResult>() {
                    @Override
                    public void onSuccess(SetPwdResult result) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        if (result != null && result.isSuccess()) {
                            // SecureSettingActivity reads this flag, so the next change-password
                            // tap goes through PwdCheckActivity.
                            SPManager.getInstance().putInt(context, "isHasPwd", 1);
                            ToastUtil.showToast(context, "支付密码设置成功");
                            // The identity step is closed as well when CusActivityManager finds
                            // one open, so going back does not return to it.
                            IdentityAuthenActivity identity = CusActivityManager.getInstance().findActivity(IdentityAuthenActivity.class);
                            if (identity != null) {
                                identity.finish();
                            }
                            finish();
                        } else {
                            // A null result, or one whose isSuccess is false, resets to the first
                            // round. The toast shows the server's respmsg, or the network error
                            // text when the result is null.
                            firstPassword = null;
                            tipsView.setText("请设置6位数字支付密码");
                            passwordView.clearPassword();
                            ToastUtil.showToast(context, result == null ? getString(R.string.jrmf_w_net_error_l) : result.respmsg);
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        DialogDisplay.getInstance().dialogCloseLoading(context);
                        ToastUtil.showToast(context, getString(R.string.jrmf_w_net_error_l));
                    }
                });
    }
}
