/*
 * Base for the wallet screens. onCreate registers the page with CusActivityManager, sets the
 * layout from getLayoutId, then calls initView, initListener and initData in that order. As a
 * result, listeners attach to views that are already found, and data fills views that are already
 * wired. userId and thirdToken are static and shared across all pages.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velnetor.normallib.base.fragment.FragmentBase;
import com.velnetor.normallib.base.http.OkHttpWork;
import com.velnetor.normallib.base.manager.CusActivityManager;
import com.velnetor.normallib.base.view.TitleBar;

/**
 * 钱包页面基类：布局、initView、initListener、initData(启动参数)；
 * userId 与 thirdToken 在整个钱包会话中共用（由钱包首页的启动参数带入）
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, FragmentBase.DialogCallback {

    /**
     * Overwritten only when a launch Intent carries userId. Pages opened without it, as the start
     * helpers here do, reuse the last values.
     */
    public static String userId = "";
    public static String thirdToken = "";
    public Activity context;
    public TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init hooks run, because subclasses use context inside them and in request
        // callbacks.
        context = this;
        // Registering here lets other pages find this one through findActivity while it is alive.
        CusActivityManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        Bundle extras = getIntent().getExtras();
        // thirdToken is read only inside the userId check; an Intent with userId but no thirdToken
        // sets it to null.
        if (extras != null && extras.containsKey("userId")) {
            userId = extras.getString("userId");
            thirdToken = extras.getString("thirdToken");
        }
        initView();
        initListener();
        // extras is null when the Intent carries none, so subclasses that read the bundle must
        // allow for that.
        initData(extras);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops findActivity from returning this page once it is destroyed.
        CusActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initListener() {
    }

    public void initData(Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 用户取消加载框时取消本页面发出的请求
     */
    @Override
    public void onDialogCancel() {
        OkHttpWork.getInstance().cancel(this);
    }
}
