/*
 * Logs the user in with an account and password. On success it stores profile values, opens the
 * main screen and starts a NetEase IM login using the IM account and token from the store. The
 * activity is the LoginRequest callback: onStart shows the loading dialog and onSuccess or
 * onFailure dismisses it. On creation, when the store already holds both an account and a
 * password, a login is sent at once with setLogin(true); otherwise the login button sends
 * setLogin(false) with the typed values. Pressing back finishes every activity in the registry.
 */
package com.dradenor.app.ui.loginregister;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dradenor.app.R;
import com.dradenor.app.api.data.EventMessage;
import com.dradenor.app.api.data.loginregister.UserInfo;
import com.dradenor.app.api.http.request.loginregister.LoginRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.neteaseim.DemoCache;
import com.dradenor.app.neteaseim.config.preference.Preferences;
import com.dradenor.app.neteaseim.config.preference.UserPreferences;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.StateTextView;
import com.lorvatia.library.base.activity.BaseActivity;
import com.netease.nim.rtskit.RTSKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

import com.lorvatia.library.base.activity.ActivityRegistry;
import app.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements ApiCallback {
    @BindView(R.id.account_tv)
    public EditText accountTv;
    @BindView(R.id.password_tv)
    public EditText passwordTv;
    @BindView(R.id.login)
    public StateTextView login;
    /**
     * Created in initView, so initView must run before autoLogin and before any click.
     */
    public LoginRequest request;
    public LoadingDialog dialog;

    @OnClick({R.id.login, R.id.forgot_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                request.setLogin(false);
                request.setStudentNo(getViewStr(accountTv));
                request.setPassword(getViewStr(passwordTv));
                request.executePost();
                break;
            case R.id.forgot_tv:
                UISkipUtils.startForgetPasswordActivity(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        initView();
        // This order matters because autoLogin uses the request and the dialog that initView
        // creates.
        autoLogin();
    }


    //初始化视图
    private void initView() {
        // The account is prefilled from the store, while the password field always starts empty.
        accountTv.setText(LoadStore.getInstances().getAccount());
        passwordTv.setText("");
        dialog = new LoadingDialog(this);
        dialog.setLoadingMessage("正在登录……");
        request = new LoginRequest();
        request.setOnResponseListener(this);

    }

    //判断是否自动登录
    private void autoLogin() {
        // The automatic login runs only when both the stored account and the stored password are
        // non-empty.
        if (!TextUtils.isEmpty(LoadStore.getInstances().getAccount()) && !TextUtils.isEmpty(LoadStore.getInstances().getPwd())) {
            request.setLogin(true);
            request.executePost();
        }
    }

    /**
     * 基于Token登录
     */
    @Override
    public void onSuccess(ApiResponse response) {
        dialog.dismiss();
        // The response data is cast straight to UserInfo, so this path expects a login response.
        final UserInfo userInfo = (UserInfo) response.getData();
        Log.e("data-gradeTypeId", userInfo.getGradeTypeId() + " ");
        LoadStore.getInstances().setGradeTypeId(userInfo.getGradeTypeId());
        Log.e("LoadStore-gradeTypeId", LoadStore.getInstances().getGradeTypeId() + " ");
        LoadStore.getInstances().setClassId(userInfo.getClassId());
        // Subscribers receive an EventMessage with code 1 and "freshData" before the main activity
        // starts, along with the grade and class just stored.
        EventBus.getDefault().post(new EventMessage(1, "freshData"));
        UISkipUtils.startMainActivity(LoginActivity.this);
        RTSKit.host_studentId=LoadStore.getInstances().getUid();

        // The IM credentials come from the store rather than from this response.
        final String account = LoadStore.getInstances().getImAccid();
        final String token = LoadStore.getInstances().getImToken();
        // 云信登录
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                AbsNimLog.i("LoginActivity", "login success");
                DemoCache.setAccount(account);
                // Only after the IM login succeeds are the account and token saved to preferences
                // and the notification settings applied.
                saveLoginInfo(account, token);
                NIMClient.toggleNotification(com.netease.nim.chatroom.demo.im.config.UserPreferences.getNotificationToggle());
                initNotificationConfig();
                finish();
            }

            @Override
            public void onFailed(int code) {
                // Codes 302 and 404 show the login_failed string; any other code is shown appended
                // to the message, for example 500 gives "登录失败: 500".
                if (code == 302 || code == 404) {
                    Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "登录失败: " + code, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(LoginActivity.this, R.string.login_exception, Toast.LENGTH_LONG).show();
            }
        });
        finish();

    }

    @Override
    public void onFailure(ApiResponse response) {
        dialog.dismiss();
        ToastUtils.show(response.getMessage());
        // Push is stopped after every failed login, whether automatic or manual.
        JPushInterface.stopPush(this);
    }

    @Override
    public void onStart(ApiResponse request) {
        dialog.show();
    }

    /**
     * ****************************** 云信 ****************************
     */

    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // When no config has been saved yet, the cached default is used and saved, so later calls
        // find it in preferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DemoCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    // 保存登录信息
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass finishes this activity, and the registry then finishes every activity it
        // tracks.
        ActivityRegistry.finishAll();
    }
}
