/*
 * Adds load-more paging to the swipe-refresh recycler fragment through a SwipeRefreshHelper
 * wrapped around the bound refresh layout. bindSwipeMoreRecycler must run first: it binds the
 * recycler, creates the helper, and routes refresh and load-more events to RefreshCallback and
 * LoadMoreCallback. After each stop or data change, updateDefaultSize enables load-more only when
 * the list holds more than limitSizeLoadMore items. Setting disableDefaultListData leaves that
 * choice to the subclass through updateLoadMoreAttrs. Helper exceptions are swallowed throughout.
 */
package com.lorvatia.library.base.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chanven.lib.cptr.loadmore.SwipeRefreshHelper;
import com.lorvatia.library.base.fragment.RefreshCallback;
import com.lorvatia.library.base.fragment.LoadMoreCallback;
import com.lorvatia.library.base.fragment.StartRefreshWithHelperTask;

public abstract class BaseSwipeMoreTableFragment<T> extends BaseSwipeTableFragment<T> {

    public SwipeRefreshHelper mSwipeRefreshHelper;
    /**
     * Load-more is offered only when the item count is strictly greater than this value. With the
     * default of 4, a list of 5 enables it and a list of 4 does not.
     */
    public int limitSizeLoadMore = 4;
    public boolean disableDefaultListData = false;
    public boolean firstRefresh = true;

    public void bindSwipeMoreRecycler(int id, RecyclerView.Adapter adapter) {
        bindSwipeMoreRecycler(id, new LinearLayoutManager(getContext()), adapter);
    }

    public void bindSwipeMoreRecycler(int id, RecyclerView.LayoutManager manager, RecyclerView.Adapter adapter) {

        // 初始化中间件
        super.bindSwipeRecycler(id, manager, adapter);

        // 刷新助理
        mSwipeRefreshHelper = new SwipeRefreshHelper(refreshLayout);
        // The net effect is that load-more starts disabled until stopRefresh or
        // updateLoadMoreAttrs enables it.
        mSwipeRefreshHelper.setLoadMoreEnable(true);
        mSwipeRefreshHelper.setLoadMoreEnable(false);

        // 设置刷新回调
        mSwipeRefreshHelper.setOnSwipeRefreshListener(new RefreshCallback(this));

        // 设置加载更多回调
        mSwipeRefreshHelper.setOnLoadMoreListener(new LoadMoreCallback(this));
    }

    public abstract void loadMore();

    public int getLimitSizeLoadMore() {
        return limitSizeLoadMore;
    }

    public void setLimitSizeLoadMore(int limitSizeLoadMore) {
        this.limitSizeLoadMore = limitSizeLoadMore;
        this.updateDefaultSize();
    }

    public void setDisableDefaultListData(boolean disableDefaultListData) {
        this.disableDefaultListData = disableDefaultListData;
    }

    @Override
    public void startRefresh() {
        startRefresh(true);
    }

    @Override
    public void startRefresh(boolean postRefresh) {
        // true posts the task, false only shows the indicator. Nothing runs until
        // bindSwipeMoreRecycler has created the helper.
        if (refreshLayout == null || mSwipeRefreshHelper == null) return;
        else {
            try {
                if (postRefresh) refreshLayout.post(new StartRefreshWithHelperTask(this));
                else refreshLayout.setRefreshing(true);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void stopRefresh() {
        try {
            if (mSwipeRefreshHelper != null) {
                // Load-more is re-enabled here, then recomputed by updateDefaultSize below, so a
                // short list ends up disabled again. When disableDefaultListData is true, it stays
                // enabled.
                mSwipeRefreshHelper.setLoadMoreEnable(true);
                mSwipeRefreshHelper.refreshComplete();
                mSwipeRefreshHelper.loadMoreComplete(true);
            }
        } catch (Exception e) {
        }
        updateDefaultSize();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        updateDefaultSize();
    }

    private void updateDefaultSize() {
        if (arrayList != null && !disableDefaultListData)
            this.updateLoadMoreAttrs(arrayList.size());
    }

    public void updateLoadMoreAttrs(int size) {
        // Example: size 10 with a limit of 4 passes true, and size 3 passes false.
        updateLoadMoreAttrs(size > limitSizeLoadMore);
    }

    public void updateLoadMoreAttrs(boolean enable) {

        // 助理不存在
        if (mSwipeRefreshHelper == null)
            return;

        // 打印日志
        logger.log("updateLoadMoreAttrs : ", enable + " *** " + mSwipeRefreshHelper.isLoadMoreEnable());

        // 加载更多处理
        try {
            // The helper is touched only when isLoadMoreEnable() differs from enable, so repeated
            // updates with the same result do nothing.
            if (mSwipeRefreshHelper.isLoadMoreEnable() != enable) {
                mSwipeRefreshHelper.setLoadMoreEnable(enable);
                mSwipeRefreshHelper.loadMoreComplete(enable);
            }
        } catch (Exception e) {
        }
    }
}
