/*
 * Bridges the SwipeRefreshHelper callback, which that interface spells onfresh, to the owning
 * BaseSwipeMoreTableFragment's onRefresh, with one call per event.
 */
package com.lorvatia.library.base.fragment;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;

/**
 * 刷新助理的下拉刷新回调：调用页面的onRefresh
 */
public class RefreshCallback implements SwipeRefreshHelper.OnSwipeRefreshListener {

    public BaseSwipeMoreTableFragment fragment;

    public RefreshCallback(BaseSwipeMoreTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onfresh() {
        fragment.onRefresh();
    }
}
