/*
 * Forwards each SwipeRefreshLayout pull-to-refresh gesture to the BaseSwipeFragment passed in, by
 * calling its onRefresh.
 */
package com.lorvatia.library.base.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新时调用页面的onRefresh
 */
public class OnSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public BaseSwipeFragment fragment;

    public OnSwipeRefreshListener(BaseSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
