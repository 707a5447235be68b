/*
 * Runnable that starts a refresh from code: it shows the fragment's spinner first, then calls
 * onRefresh so loading begins.
 */
package com.lorvatia.library.base.fragment;

/**
 * 显示刷新圈并调用页面的onRefresh
 */
public class StartRefreshTask implements Runnable {

    public BaseSwipeFragment fragment;

    public StartRefreshTask(BaseSwipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        fragment.onRefresh();
    }
}
