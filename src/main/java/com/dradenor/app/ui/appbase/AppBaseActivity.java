/*
 * Base for app screens: onCreate runs the parent's onCreate, then calls setUpViewAndData with the
 * same saved state, which may be null.
 */
package com.dradenor.app.ui.appbase;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lorvatia.library.base.activity.BaseActivity;

/**
 * 应用内页面的父类：onCreate中调用setUpViewAndData初始化界面和数据。
 */
public abstract class AppBaseActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpViewAndData(savedInstanceState);
    }

    public abstract void setUpViewAndData(@Nullable Bundle savedInstanceState);
}
