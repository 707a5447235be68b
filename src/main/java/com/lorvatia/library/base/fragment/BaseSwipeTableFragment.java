/*
 * Binds a RecyclerView inside a swipe-refresh fragment and wraps the caller's adapter in
 * RecyclerAdapterWithHF so header and footer views can be added. When the adapter is a
 * BaseRecyclerAdapter, the fragment registers itself for item clicks and long clicks, whose
 * handlers do nothing until overridden. bindSwipeRecycler must run before the header, footer or
 * notify methods, since all of them use mAdapter.
 */
package com.lorvatia.library.base.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeTableFragment<T> extends BaseSwipeFragment implements BaseRecyclerAdapter.OnItemClickListener,
        BaseRecyclerAdapter.OnItemLongClickListener {

    public List<T> arrayList = new ArrayList<T>();
    public RecyclerAdapterWithHF mAdapter;
    public RecyclerView recyclerView;

    public RecyclerView bindSwipeRecycler(int id, RecyclerView.Adapter adapter) {
        return bindSwipeRecycler(id, new LinearLayoutManager(getContext()), adapter);
    }

    public RecyclerView bindSwipeRecycler(int id, RecyclerView.LayoutManager manager, RecyclerView.Adapter adapter) {
        // Needs the fragment's view to exist already and the id to name a RecyclerView in it.
        recyclerView = (RecyclerView) getView().findViewById(id);
        if (adapter instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter baseAdapter = (BaseRecyclerAdapter) adapter;
            baseAdapter.setOnItemClickListener(this);
            baseAdapter.setOnItemLongClickListener(this);
        }
        mAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    public void addHeadView(View view) {
        mAdapter.addHeader(view);
    }

    public void addFooterView(View view) {
        mAdapter.addFooter(view);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    public void notifyItemRangeChanged(int start) {
        // Notifies every row from start up to the wrapper's last row. For example, a count of 7
        // with start 3 notifies 4 rows.
        mAdapter.notifyItemRangeChanged(start, mAdapter.getItemCount() - start);
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
    }

    @Override
    public void onItemLongClick(RecyclerView.ViewHolder holder, View view, int position) {
    }
}
