/*
 * Gives a fragment a SwipeRefreshLayout with a fixed four-colour scheme and sends user swipes to
 * the abstract onRefresh through OnSwipeRefreshListener. A layout must be bound first. Until then
 * startRefresh and stopRefresh return without doing anything.
 */
package com.lorvatia.library.base.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lorvatia.library.base.fragment.OnSwipeRefreshListener;
import com.lorvatia.library.base.fragment.StartRefreshTask;

public abstract class BaseSwipeFragment extends BaseFragment {

    public SwipeRefreshLayout refreshLayout;

    public SwipeRefreshLayout bindRefreshLayout(int id) {
        // Returns null without binding when the fragment has no view yet.
        return getView() != null ? bindRefreshLayout((SwipeRefreshLayout) getView().findViewById(id)) : null;
    }

    public void startRefresh() {
        startRefresh(true);
    }

    public void startRefresh(boolean postRefresh) {
        if (refreshLayout == null) return;
        // The posted StartRefreshTask runs later from the layout's queue. The false branch only
        // turns the indicator on, without that task.
        if (postRefresh) refreshLayout.post(new StartRefreshTask(this));
        else refreshLayout.setRefreshing(true);
    }

    public void stopRefresh() {
        if (refreshLayout != null)
            refreshLayout.setRefreshing(false);
    }

    public SwipeRefreshLayout bindRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        this.refreshLayout.setOnRefreshListener(new OnSwipeRefreshListener(this));
        return this.refreshLayout;
    }

    public abstract void onRefresh();
}
