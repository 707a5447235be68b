/*
 * Shows the user's real name and ID card number, masked, and lets them fill in or update these
 * details. initData asks the server for account info through WalletHttpManager, and the reply
 * fills the two text views and sets the authenticated flag. The confirm button reads that flag:
 * when true it checks the payment password, and when false it starts identity authentication.
 * showAccountInfo can set the flag from outside with values supplied by the caller.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.base.utils.StringUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.AccountAuthResult;

public class AccountInfoActivity extends BaseActivity {
    public Button confirmButton;
    public TextView idCardNumView;
    public TextView nameView;
    /**
     * Set only by the load reply, true when details exist but are not yet verified, or by
     * showAccountInfo. A verified account (isAuthentication 1) leaves it false.
     */
    public boolean authenticated = false;//是否已填写身份信息

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_account_info;
    }

    @Override
    public void initView() {
        // titleBar is an inherited field; initData and initListener dereference these views, so
        // this must run before them.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        nameView = (TextView) findViewById(R.id.tv_name);
        idCardNumView = (TextView) findViewById(R.id.tv_idCardNum);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titleBar.setTitle(getString(R.string.jrmf_w_account_info_title));
        loadAccountInfo();
    }

    @Override
    public void initListener() {
        // Both views use this activity as the listener, and onClick tells them apart by view id.
        titleBar.getIvBack().setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//返回按钮
            finish();
        } else if (id == R.id.btn_confirm) {//确认按钮
            // Details on file means the confirm is an update, which first needs the payment
            // password; otherwise the user has to enter details.
            if (authenticated) {
                verifyPayPwd();
            } else {
                startIdentityAuth();
            }
        }
    }

    /**
     * 校验交易密码
     */
    private void verifyPayPwd() {
        // The cached flag defaults to -1 when absent. Only an exact 0 opens password setup, so -1
        // or 1 both lead to the password check screen.
        int isPwd = SPManager.getInstance().getInt(context, "isHasPwd", -1);
        //0 表示未设置密码
        if (isPwd == 0) {
            SetPayPwdActivity.start(context, 1);
        } else {
            PwdCheckActivity.start(this, 1);
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountInfoActivity.class));
    }

    /**
     * 加载账户信息
     */
    private void loadAccountInfo() {
        // The loading dialog is shown before the request, and every callback path closes it before
        // doing anything else.
        DialogDisplay.getInstance().dialogLoading(this, "加载中...", this);
        WalletHttpManager.getAccountInfo(context, userId, thirdToken, new OkHttpModelCallBack<AccountAuthResult>() {

            @Override
            public void onFail(String msg) {
                DialogDisplay.getInstance().dialogCloseLoading(AccountInfoActivity.this);
                ToastUtil.showToast(context, getString(R.string.jrmf_w_account_net_error));
            }

            @Override
            public void onSuccess(AccountAuthResult result) {
                DialogDisplay.getInstance().dialogCloseLoading(AccountInfoActivity.this);
                // A null body gets the same network error toast as a failed request.
                if (result == null) {
                    ToastUtil.showToast(context, getString(R.string.jrmf_w_account_net_error));
                    return;
                }
                if (result.isSuccess()) {
                    // 1 已实名认证
                    if (result.isAuthentication == 1) {
                        nameView.setText(StringUtil.nameReplace(result.realName));
                        idCardNumView.setText(StringUtil.idCardReplace(result.identityNo));
                    } else {
                        // Both values must be non-empty and must not be the literal text "null".
                        // For example, realName "null" falls to the else branch and shows the
                        // not-authenticated text.
                        if (StringUtil.isNotEmpty(result.realName) && StringUtil.isNotEmpty(result.identityNo) && !"null".equals(result.realName)&& !"null".equals(result.identityNo)) {
                            nameView.setText(StringUtil.nameReplace(result.realName));
                            idCardNumView.setText(StringUtil.idCardReplace(result.identityNo));

                            confirmButton.setVisibility(View.VISIBLE);
                            confirmButton.setText(getString(R.string.jrmf_w_update_user_info));
                            authenticated = true;
                        } else {
                            // No usable details: the button becomes "set info", and the flag false
                            // routes confirm to identity authentication.
                            confirmButton.setVisibility(View.VISIBLE);
                            confirmButton.setText(getString(R.string.jrmf_w_set_user_info));
                            nameView.setText(getString(R.string.jrmf_w_no_authen));
                            idCardNumView.setText(getString(R.string.jrmf_w_no_authen));
                            authenticated = false;
                        }
                    }
                } else {
                    // A non-success reply shows the server's message text as is.
                    ToastUtil.showToast(context, result.respmsg);
                }
            }
        });
    }

    /**
     * 显示姓名和身份证号
     */
    public void showAccountInfo(String realName, String identityNo) {
        // Sets the text exactly as passed, with no masking as loadAccountInfo does, so callers
        // must mask the values themselves if needed. It always marks the account as having
        // details, so the next confirm asks for the password.
        nameView.setText(realName);
        idCardNumView.setText(identityNo);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(getString(R.string.jrmf_w_update_user_info));
        authenticated = true;
    }


    /**
     * 开始认证流程
     */
    private void startIdentityAuth() {
        IdentityAuthenActivity.launch(this, 1);
    }
}
