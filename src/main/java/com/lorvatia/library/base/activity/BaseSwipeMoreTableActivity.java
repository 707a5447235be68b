/*
 * Adds load more paging on top of the swipe list. A SwipeRefreshHelper wraps the bound refresh
 * layout and receives pull and load more listeners. Load more is enabled only while arrayList
 * holds more than limitSizeLoadMore items. stopRefresh, notifyDataSetChanged and
 * setLimitSizeLoadMore all run this check again unless disableDefaultListData is set, in which
 * case callers drive updateLoadMoreAttrs themselves.
 */
package com.lorvatia.library.base.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.lorvatia.library.base.activity.LoadMoreListener;
import com.lorvatia.library.base.activity.PullRefreshListener;
import com.lorvatia.library.base.activity.StartRefreshTask;

import java.util.List;

/**
 * Swipe 加载更多支持
 */

public abstract class BaseSwipeMoreTableActivity<T> extends BaseSwipeTableActivity<T> {

    public SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Threshold for load more: with 4, a list of 5 enables it and a list of 4 or fewer disables
     * it.
     */
    public int limitSizeLoadMore = 4;
    /**
     * When true, list size is ignored and load more changes only through explicit
     * updateLoadMoreAttrs calls.
     */
    public boolean disableDefaultListData = false;
    public boolean firstRefresh = true;

    public void bindSwipeMoreRecycler(int layoutId, RecyclerView.Adapter adapter) {
        bindSwipeMoreRecycler(layoutId, new LinearLayoutManager(this), adapter);
    }

    /**
     * refreshLayout must already be bound, because the helper wraps it. The two setLoadMoreEnable
     * calls leave load more disabled until stopRefresh.
     */
    public void bindSwipeMoreRecycler(int layoutId, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        // Binds the RecyclerView and creates mAdapter before the helper is built around
        // refreshLayout.
        super.bindSwipeRecycler(layoutId, layoutManager, adapter);

        mSwipeRefreshHelper = new SwipeRefreshHelper(refreshLayout);
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        mSwipeRefreshHelper.setLoadMoreEnable(false);
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new PullRefreshListener(this));
        mSwipeRefreshHelper.setOnLoadMoreListener(new LoadMoreListener(this));
    }


    public abstract void loadMore();


    @Override
    public void startRefresh() {
        startRefresh(true);
    }

    @Override
    public void startRefresh(boolean isPost) {
        // Unlike the parent, this also needs the helper, so nothing happens before
        // bindSwipeMoreRecycler. Any exception from posting or showing the spinner is caught and
        // dropped.
        if (refreshLayout == null || mSwipeRefreshHelper == null) return;
        try {
            if (isPost) {
                refreshLayout.post(new StartRefreshTask(this));
            } else {
                refreshLayout.setRefreshing(true);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void stopRefresh() {

        // Ends the refresh and re-enables load more, then updateDefaultSize may disable it again
        // for a short list.
        try {
            if (mSwipeRefreshHelper != null) {
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.setLoadMoreEnable(true);
                mSwipeRefreshHelper.loadMoreComplete(true);
            }
        } catch (Exception e) {
        }

        updateDefaultSize();
    }


    public void setLimitSizeLoadMore(int limitSizeLoadMore) {
        this.limitSizeLoadMore = limitSizeLoadMore;
        // Applies the new threshold to the current list at once instead of waiting for the next
        // refresh.
        updateDefaultSize();
    }


    public int getLimitSizeLoadMore() {
        return limitSizeLoadMore;
    }


    public void updateLoadMoreAttrs(int data_size) {
        // Uses strictly greater than, so a list exactly at the limit counts as the last page.
        updateLoadMoreAttrs(data_size > limitSizeLoadMore);
    }

    //是否支持加载更多
    public void updateLoadMoreAttrs(boolean flag) {
        if (mSwipeRefreshHelper == null) return;
        try {
            // The helper is only touched when the state changes, and loadMoreComplete gets the
            // same flag to tell it whether more pages remain.
            if (mSwipeRefreshHelper.isLoadMoreEnable() != flag) {
                mSwipeRefreshHelper.setLoadMoreEnable(flag);
                mSwipeRefreshHelper.loadMoreComplete(flag);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // The check reads this activity's arrayList, not the adapter, so subclasses must keep
        // arrayList in step with what the adapter shows.
        updateDefaultSize();
    }

    private void updateDefaultSize() {
        List<T> arrayList = this.arrayList;
        if (arrayList != null && !disableDefaultListData) {
            updateLoadMoreAttrs(arrayList.size());
        }
    }

    /**
     * 是否用默认刷新的数据大小判断
     */
    public void setDisableDefaultListData(boolean disableDefaultListData) {
        this.disableDefaultListData = disableDefaultListData;
    }
}
