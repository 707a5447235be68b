/*
 * Adapts the refresh helper's load-more event to the page: each loadMore call is forwarded to the
 * BaseSwipeMoreTableFragment given at construction.
 */
package com.lorvatia.library.base.fragment;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * 刷新助理的加载更多回调：调用页面的loadMore
 */
public class LoadMoreCallback implements OnLoadMoreListener {

    public BaseSwipeMoreTableFragment fragment;

    public LoadMoreCallback(BaseSwipeMoreTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.loadMore();
    }
}
