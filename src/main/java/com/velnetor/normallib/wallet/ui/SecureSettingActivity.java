/*
 * Security settings screen with two rows: one to change the pay password and one to recover a
 * forgotten one. Tapping the change row reads the stored "isHasPwd" flag, which SetPayPwdActivity
 * sets to 1 after a successful submit, to decide whether the current password must be checked
 * first.
 */
package com.velnetor.normallib.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.utils.SPManager;
import com.velnetor.normallib.base.view.TitleBar;

/**
 * 安全设置：修改支付密码（先校验原密码）、忘记支付密码
 */
public class SecureSettingActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SecureSettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_secure_setting;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);
        findViewById(R.id.rl_update_pwd).setOnClickListener(this);
        findViewById(R.id.rl_forget_pwd).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        titleBar.setTitle("安全设置");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_update_pwd) {
            // A stored 0 goes straight to setting a password with fromKey 1. A stored 1, or the -1
            // default when the key was never written, goes through PwdCheckActivity with 2
            // instead.
            if (SPManager.getInstance().getInt(context, "isHasPwd", -1) == 0) {
                SetPayPwdActivity.start(this, 1);
            } else {
                PwdCheckActivity.start(this, 2);
            }
        } else if (id == R.id.rl_forget_pwd) {
            GetPwdActivity.launch(this, true);
        }
    }
}
