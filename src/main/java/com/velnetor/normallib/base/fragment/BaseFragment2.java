/*
 * Fragment base that inflates the layout from getLayoutId once and keeps it in rootView, so later
 * onCreateView calls return the same view. On first creation it runs initView, initListener and
 * then initData with the fragment arguments, in that order. Subclasses override these empty hooks.
 */
package com.velnetor.normallib.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnetor.normallib.base.interfaces.CancelListener;

/**
 * Description:Fragment基类
 */

public abstract class BaseFragment2 extends Fragment implements CancelListener {
    public FragmentActivity activity;
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A second call returns the cached view and skips all three hooks.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            activity = getActivity();
            initView();
            initListener();
            initData(getArguments());
        }
        return rootView;
    }

    /**
     * 初始化View对象
     */
    public void initView() {
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
    }

    /**
     * Fragment数据初始化
     */
    public void initData(Bundle bundle) {
    }

    @Override
    public void onClick(View view) {

    }
}
