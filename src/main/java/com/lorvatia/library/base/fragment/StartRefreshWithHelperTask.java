/*
 * Runnable that starts a refresh through the fragment's SwipeRefreshHelper by calling autoRefresh,
 * so the helper must exist when it runs.
 */
package com.lorvatia.library.base.fragment;

/**
 * 由刷新助理自动刷新（显示刷新圈并回调下拉刷新）
 */
public class StartRefreshWithHelperTask implements Runnable {

    public BaseSwipeMoreTableFragment fragment;

    public StartRefreshWithHelperTask(BaseSwipeMoreTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mSwipeRefreshHelper.autoRefresh();
    }
}
