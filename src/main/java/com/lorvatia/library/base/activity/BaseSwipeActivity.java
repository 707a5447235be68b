/*
 * Adds a SwipeRefreshLayout to the base screen. bindRefreshLayout must run first: it stores the
 * layout, sets four spinner colours and attaches a RefreshListener. Subclasses implement
 * onRefresh, and startRefresh and stopRefresh show or hide the spinner, doing nothing while no
 * layout is bound.
 */
package com.lorvatia.library.base.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvatia.library.base.activity.RefreshListener;
import com.lorvatia.library.base.activity.RefreshTask;

/**
 * Swipe 下拉刷新支持
 */

public abstract class BaseSwipeActivity extends BaseActivity {

    public SwipeRefreshLayout refreshLayout;

    public SwipeRefreshLayout bindRefreshLayout(int resID) {
        // The ID must resolve to a SwipeRefreshLayout in the current content view.
        return bindRefreshLayout((SwipeRefreshLayout) findViewById(resID));
    }

    public SwipeRefreshLayout bindRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color
                .holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        return refreshLayout;
    }


    public void startRefresh() {
        startRefresh(true);
    }

    public void startRefresh(boolean flag) {
        if (refreshLayout == null) return;
        // true posts a RefreshTask to the layout's message queue, so it runs after the current
        // frame; false only shows the spinner at once.
        if (flag) {
            refreshLayout.post(new RefreshTask(this));
        } else {
            refreshLayout.setRefreshing(true);
        }
    }


    public void stopRefresh() {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }


    public abstract void onRefresh();

}
