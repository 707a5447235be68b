/*
 * Shows the user's ebooks in a three-column grid with pull-to-refresh and paged loading. onCreate
 * hands the refresh layout, recycler and adapter to the base class, then calls startRefresh.
 * onRefresh posts page 1 and loadMore posts the next page, both on the same request object. Both
 * requests report to onSuccess and onFailure. onSuccess replaces or appends to the shared
 * arrayList, depending on the response's load-more flag. onFailure rolls the page counter back
 * after a failed load-more. Tapping a book opens its directory screen.
 */
package com.dradenor.app.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.BookInfo;
import com.dradenor.app.api.http.request.mine.GetMyEBookListRequest;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration;
import com.dradenor.app.ui.itemadapter.mine.MyEbookAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseSwipeMoreTableActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import java.util.Collection;

/**
 * 我的电子书
 */
public class MyEbookActivity extends BaseSwipeMoreTableActivity<BookInfo> implements ApiCallback {
    @BindView(R.id.navigation_view)
    public NavigationView    navigationView;
    @BindView(R.id.recycler_view)
    public RecyclerView      recyclerView;

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout        refreshLayout;

    /**
     * One request instance is reused for every page, so its page field is the only record of the
     * last page asked for.
     */
    public GetMyEBookListRequest               getMyEBookListRequest = new GetMyEBookListRequest();

    public GridSpacingItemDecoration           itemDecoration;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_e_book);

        navigationView.setTitle("我的电子书");

        bindRefreshLayout(R.id.refresh_layout);
        // The span count of 3 must agree with the 3 given to the item decoration and the
        // full-width span returned below.
        final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Positions at or past the data size take all 3 spans, so any extra row fills the
                // whole width. For example, with 6 books, position 6 gets 3 spans and positions 0
                // to 5 get 1. An empty or null list makes every position full width.
                if(arrayList != null && arrayList.size() > 0) {
                    if(position >= arrayList.size()) {
                        return 3;
                    } else {
                        return 1;
                    }
                } else {
                    return 3;
                }

            }
        });

        // The adapter gets the same arrayList this activity fills, so onSuccess only has to change
        // the list and call notifyDataSetChanged.
        bindSwipeMoreRecycler(R.id.recycler_view, layoutManager, new MyEbookAdapter(this, arrayList));

        // The listener is set before startRefresh so the first response reaches onSuccess or
        // onFailure.
        getMyEBookListRequest.setOnResponseListener(this);

        // The 12dp spacing is converted to pixels for the current screen density.
        itemDecoration = new GridSpacingItemDecoration(3, ScreenUtils.dp2px(MyEbookActivity.this, 12.0F), false);
        recyclerView.addItemDecoration(itemDecoration);

        setLimitSizeLoadMore(10);
        startRefresh();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder itemHolder, View v, int i) {
        super.onItemClick(itemHolder, v, i);
        // Clicks at a position past the data, such as the full-width extra row, are ignored.
        if(arrayList.size() > i) {
            // Opens the tapped book's directory by its id, passing "-1" and true where the detail
            // screen passes the price and false.
            UISkipUtils.startMyEbookDirectoryActivity(MyEbookActivity.this, arrayList.get(i).getId(), "-1", true);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 with load-more off makes onSuccess clear the list instead of
        // appending to it.
        getMyEBookListRequest.setPage(1);
        getMyEBookListRequest.setLoadMore(false);
        getMyEBookListRequest.executePost();
    }

    @Override
    public void loadMore() {
        // The page is advanced before posting. If page 3 fails, onFailure puts it back to 2, so
        // the next loadMore asks for page 3 again.
        getMyEBookListRequest.setPage(getMyEBookListRequest.getPage() + 1);
        getMyEBookListRequest.setLoadMore(true);
        getMyEBookListRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        stopRefresh();

        // If the data is null, the list and the grid are left as they were, and no notification is
        // sent.
        Collection<BookInfo> bookInfoList = (Collection<BookInfo>) response.getData();

        if(bookInfoList != null) {
            if (response.isLoadMore()) {
                arrayList.addAll(bookInfoList);
            } else {
                arrayList.clear();
                arrayList.addAll(bookInfoList);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        stopRefresh();
        // The page > 1 check keeps the counter from dropping below 1.
        if (response.isLoadMore() && getMyEBookListRequest.getPage() > 1) {
            getMyEBookListRequest.setPage(getMyEBookListRequest.getPage() - 1);
        }
        ToastUtils.show(response.getMessage());
    }
}
