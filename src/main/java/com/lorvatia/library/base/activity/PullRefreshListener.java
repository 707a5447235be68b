/*
 * Forwards SwipeRefreshHelper's refresh callback, named onfresh in that library, to
 * BaseSwipeMoreTableActivity.onRefresh and keeps a reference to the activity.
 */
package com.lorvatia.library.base.activity;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 刷新助理的下拉刷新回调：调用页面的onRefresh
 */
public class PullRefreshListener implements SwipeRefreshHelper.OnSwipeRefreshListener {

    public BaseSwipeMoreTableActivity activity;

    public PullRefreshListener(BaseSwipeMoreTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onfresh() {
        activity.onRefresh();
    }
}
