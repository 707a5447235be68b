/*
 * Forwards SwipeRefreshLayout's pull-to-refresh event to BaseSwipeActivity.onRefresh and keeps a
 * reference to the activity.
 */
package com.lorvatia.library.base.activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新时调用页面的onRefresh
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public BaseSwipeActivity activity;

    public RefreshListener(BaseSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.onRefresh();
    }
}
