/*
 * Runnable wrapper around the activity's mSwipeRefreshHelper.autoRefresh, so the call can be
 * posted or scheduled instead of made at once.
 */
package com.lorvatia.library.base.activity;

/**
 * 由刷新助理自动刷新（显示刷新圈并回调下拉刷新）
 */
public class StartRefreshTask implements Runnable {

    public BaseSwipeMoreTableActivity activity;

    public StartRefreshTask(BaseSwipeMoreTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mSwipeRefreshHelper.autoRefresh();
    }
}
