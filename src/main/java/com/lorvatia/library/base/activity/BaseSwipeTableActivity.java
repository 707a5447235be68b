/*
 * Binds a RecyclerView inside the swipe layout and wraps its adapter in a RecyclerAdapterWithHF so
 * headers and footers can be added. bindSwipeRecycler must run before any other method here,
 * because each of them uses mAdapter. The item click and long click handlers are empty; subclasses
 * override them, and they are wired only for BaseRecyclerAdapter instances.
 */
package com.lorvatia.library.base.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe 列表支持
 */

public abstract class BaseSwipeTableActivity<T> extends BaseSwipeActivity implements
        BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener {


    public RecyclerAdapterWithHF mAdapter;
    /**
     * Data list owned by the activity; subclasses fill it, and the load more subclass measures its
     * size.
     */
    public List<T> arrayList = new ArrayList<>();
    public RecyclerView recyclerView;

    public void addFooterView(View view) {
        mAdapter.addFooter(view);
    }

    public void addHeadView(View view) {
        mAdapter.addHeader(view);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void notifyItemRangeChanged(int itemCount) {
        // itemCount is used as the first changed position. Example: with 10 items and 4 passed in,
        // positions 4 to 9 are refreshed, six items.
        mAdapter.notifyItemRangeChanged(itemCount, mAdapter.getItemCount() - itemCount);
    }


    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {

    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, int position) {

    }


    public RecyclerView bindSwipeRecycler(int layoutId, RecyclerView.Adapter adapter) {
        return bindSwipeRecycler(layoutId, new LinearLayoutManager(this), adapter);
    }

    public RecyclerView bindSwipeRecycler(int layoutId, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        recyclerView = (RecyclerView) findViewById(layoutId);

        // Listeners go on the inner adapter, since the wrapper passes item events through to it.
        if (adapter instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter baseRecyclerAdapter = (BaseRecyclerAdapter) adapter;
            baseRecyclerAdapter.setOnItemClickListener(this);
            baseRecyclerAdapter.setOnItemLongClickListener(this);
        }
        mAdapter = new RecyclerAdapterWithHF(adapter);

        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView holds the wrapper rather than the given adapter, so change notices
        // should go through mAdapter.
        recyclerView.setAdapter(mAdapter);

        return recyclerView;
    }

}
