/*
 * Base for the red-envelope screens. It records the user identity in static fields shared by every
 * screen, sets the layout, and then calls initView, initListener and initData in that order.
 * Clicks from views that use it as listener are routed to onClick(int) by view id, and a cancelled
 * dialog cancels requests tagged with this activity.
 */
package com.velnetor.normallib.rp.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.FragmentBase;
import com.velnetor.normallib.base.http.OkHttpWork;
import com.velnetor.normallib.base.manager.CusActivityManager;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.rp.widget.ActionBarView;

/**
 * 红包页面基类：点击统一转给 onClick(int viewId)；
 * 用户信息（userid、thirdToken、username、usericon）由宿主启动发红包页面时作为参数带入，之后各页面共用
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, FragmentBase.DialogCallback {

    /**
     * Static, so every screen reads the values set by the last screen started with user extras.
     */
    public static String userid = "";
    public static String thirdToken = "";
    public static String username = "";
    public static String usericon = "";
    public Activity context;
    public ActionBarView actionBarView;
    /**
     * 单个红包金额上限（元），初始化接口可更新
     */
    public float maxLimitMoney = 200f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        CusActivityManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        Bundle extras = getIntent().getExtras();
        // Extras with a userid overwrite all four fields, and username and usericon default to ""
        // when absent. Without such extras, only an empty userid is filled, from the "rp_userid"
        // value that saveUserId stores. thirdToken keeps whatever value it already had.
        if (extras != null && extras.containsKey("userid")) {
            userid = extras.getString("userid");
            thirdToken = extras.getString("thirdToken");
            username = extras.getString("username", "");
            usericon = extras.getString("usericon", "");
        } else if (userid == null || userid.length() == 0) {
            userid = SPManager.getInstance().getString(this, "rp_userid", "");
        }
        // Looked up after setContentView so the hooks below can use it; BankCardListActivity reads
        // it in initListener.
        actionBarView = (ActionBarView) findViewById(R.id.actionbar);
        initView();
        initListener();
        // The raw extras, possibly null, are handed on unchanged.
        initData(extras);
    }

    @Override
    protected void onDestroy() {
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
        onClick(v.getId());
    }

    public void onClick(int viewId) {
    }

    public void setClickable(View view, boolean clickable) {
        view.setClickable(clickable);
    }

    /**
     * 记住当前用户，页面被系统回收后仍能取到
     */
    public void saveUserId() {
        SPManager.getInstance().putString(this, "rp_userid", userid);
    }

    @Override
    public void onDialogCancel() {
        OkHttpWork.getInstance().cancel(this);
    }
}
