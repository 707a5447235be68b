/*
 * Runnable that turns on the activity's refreshLayout spinner before calling onRefresh, so a
 * refresh started in code shows the same indicator as a pulled one.
 */
package com.lorvatia.library.base.activity;

/**
 * 显示刷新圈并调用页面的onRefresh
 */
public class RefreshTask implements Runnable {

    public BaseSwipeActivity activity;

    public RefreshTask(BaseSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.onRefresh();
    }
}
