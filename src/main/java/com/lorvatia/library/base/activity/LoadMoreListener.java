/*
 * Forwards the pull-to-refresh library's load-more callback to BaseSwipeMoreTableActivity.loadMore
 * and holds the activity for as long as the listener lives.
 */
package com.lorvatia.library.base.activity;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * 刷新助理的加载更多回调：调用页面的loadMore
 */
public class LoadMoreListener implements OnLoadMoreListener {

    public BaseSwipeMoreTableActivity activity;

    public LoadMoreListener(BaseSwipeMoreTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.loadMore();
    }
}
