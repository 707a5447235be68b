/*
 * Runs the password reset screen. It requests a verification code for the entered account, then
 * locks the code button behind a 60-second countdown once the send succeeds, and finally sends a
 * change-password request with the code and the new password. Both requests report back to this
 * activity as ApiCallback, and onSuccess tells them apart by the request type set in onCreate. The
 * type chosen when a code is requested is stored in a field and reused by the change request on
 * confirm.
 */
package com.dradenor.app.ui.loginregister;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.http.request.loginregister.ChangePwdRequest;
import com.dradenor.app.api.http.request.loginregister.GetCodeRequest;
import com.dradenor.app.widget.StateTextView;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.util.CountDownHelper;
import app.util.KeyboardHelper;
import app.util.ToastUtils;

public class ForgetPasswordActivity extends BaseActivity implements CountDownHelper.CountDownListener,ApiCallback {
    /**
     * Set on each code click to "2" when the account text contains "@" and to "1" otherwise, then
     * copied into the change request on confirm.
     */
    public String type="";
    /**
     * Created on the first successful code send and reused for later ones; stopped in onDestroy.
     */
    public CountDownHelper countDownUtils;
    public LoadingDialog dialog;
    public GetCodeRequest getCodeRequest;
    public ChangePwdRequest changePwdRequest;
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.account_tv)
    public EditText accountTv;
    @BindView(R.id.getCode_tv)
    public TextView getCodeTv;
    @BindView(R.id.code_tv)
    public EditText codeTv;
    @BindView(R.id.password_tv)
    public EditText passwordTv;
    @BindView(R.id.rePassword_tv)
    public EditText rePasswordTv;
    @BindView(R.id.confirm)
    public StateTextView confirm;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        navigationView.setTitle("忘记密码");
        confirm.setUpWithEditText(accountTv,codeTv,passwordTv,rePasswordTv);
        confirm.setBaseBg(ContextCompat.getDrawable(this,R.drawable.shape_blue_gray_corner));
        dialog=new LoadingDialog(this);
        getCodeRequest = new GetCodeRequest();
        getCodeRequest.setOnResponseListener(this);
        getCodeRequest.setMethod("2");
        // These request types must match the cases in onSuccess: 1 leads to the countdown and 2
        // finishes the screen, so changing one means changing the switch too.
        getCodeRequest.setRequestType(1);
        changePwdRequest = new ChangePwdRequest();
        changePwdRequest.setOnResponseListener(this);
        changePwdRequest.setRequestType(2);
    }

    /**
     * 开始获取验证码倒计时
     */
    private void startCountDown() {
        // Making the button unclickable blocks a second code request while counting down;
        // countDownUpdate makes it clickable again when the countdown ends.
        getCodeTv.setClickable(false);
        getCodeTv.setText("60 's");
        getCodeTv.setTextColor(getResColor(R.color.font_gray_b3));
        if (countDownUtils == null) {
            countDownUtils = new CountDownHelper(60,1, 1);
            countDownUtils.setCountDownListener(this);
        }
        countDownUtils.start();
    }
    @Override
    public void countDownUpdate(final boolean isEnd, final int countDownNumber) {
        // Ticks are posted with runOnUiThread so that the TextView updates happen on the main
        // thread, whichever thread the helper calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isEnd) {
                    // On the final tick the helper is stopped and the button's text, color and
                    // clickability are restored, so the user can request a new code.
                    countDownUtils.stop();
                    getCodeTv.setClickable(true);
                    getCodeTv.setText("获取验证码");
                    getCodeTv.setTextColor(getResColor(R.color.color_title_bg));
                } else {
                    // For example, a countDownNumber of 42 shows "42's".
                    getCodeTv.setText(String.format("%s's", countDownNumber));
                }
            }
        });
    }
    @OnClick({R.id.getCode_tv, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.getCode_tv:
                type = getViewStr(accountTv).contains("@") ? "2" : "1";
                getCodeRequest.setType(type);
                getCodeRequest.setValue(getViewStr(accountTv));
                getCodeRequest.executePost();
                break;
            case R.id.confirm:
                // The checks run in order, so when the passwords differ and the code is also
                // empty, only the mismatch toast shows.
                KeyboardHelper.hideKeyboard(this,view);
                if (!getViewStr(passwordTv).equals(getViewStr(rePasswordTv))) {
                    ToastUtils.show("两次输入的密码不一致");
                    return;
                }
                if(TextUtils.isEmpty(getViewStr(codeTv))){
                    ToastUtils.show("请输入验证码");
                    return;
                }
                changePwdRequest.setType(type);
                changePwdRequest.setCode(getViewStr(codeTv));
                changePwdRequest.setValue(getViewStr(accountTv));
                changePwdRequest.setPassword(getViewStr(passwordTv));
                changePwdRequest.executePost();
                break;
        }
    }
    @Override
    public void onStart(ApiResponse request) {
        // The dialog is shown for either request, and both onSuccess and onFailure dismiss it.
        dialog.show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        dialog.dismiss();
        switch (response.getRequestType()) {
            case 1:
                ToastUtils.show("验证码已发送成功");
                startCountDown();
                break;
            case 2:
                ToastUtils.show("密码设置成功");
                // After the password change succeeds the screen closes; a code-send success keeps
                // it open and starts the countdown.
                finish();
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        dialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onDestroy() {
        // The helper is null when no code send has succeeded yet; otherwise the countdown is
        // stopped before the activity is destroyed.
        if (countDownUtils != null) {
            countDownUtils.stop();
        }
        super.onDestroy();
    }
}
