/*
 * Base for fragments that inflate a layout and load lazily. onCreateView inflates the layout id
 * the subclass returns and binds ButterKnife to it, and onDestroyView releases that binding.
 * setUserVisibleHint records visibility and calls lazyLoad each time the fragment becomes visible,
 * which can happen before any view exists.
 */
package com.lorvatia.library.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.log.AppLogger;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment父类：加载getLayoutId()的布局并绑定ButterKnife，可见时懒加载
 */
public abstract class BaseFragment extends Fragment {

    public AppLogger logger = new AppLogger(getClass().getSimpleName());
    /**
     * 是否对用户可见，由setUserVisibleHint设置
     */
    public boolean isVisible;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    /**
     * 可见时调用，子类自己判断视图是否已准备好
     */
    public abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned unattached and the framework adds it to
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so that onDestroyView can drop the bound view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was never bound; clearing the field makes the release
        // run only once.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // This runs on every switch to visible, so it may run several times over the
            // fragment's life.
            lazyLoad();
        }
    }

    public int getResColor(int id) {
        // Needs the fragment attached, because getContext() returns null otherwise.
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * Null for a null view, otherwise the text with surrounding whitespace trimmed.
     */
    public String getViewStr(TextView textView) {
        if (textView == null) return null;
        return textView.getText().toString().trim();
    }
}
