/*
 * Base list adapter that binds one layout per row. getView gets a recycled or newly inflated
 * ViewHolder for layoutId and hands it, with the row's item, to the subclass's convert. Count and
 * item lookups treat a null list as empty.
 */
package com.velnetor.normallib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Description:通用Adapter
 */

public abstract class CommonAdapter<T> extends BaseAdapter {
    public Context mContext;
    public int layoutId;
    public List<T> mDatas;
    public LayoutInflater mInflater;

    public CommonAdapter(Context context, List<T> mDatas, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Returns null only when the list itself is null; an out-of-range position still throws
        // from List.get.
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row brings back its old holder, so convert must set every view it touches or
        // stale values from another item remain.
        ViewHolder holder = ViewHolder.get(mContext, convertView,
                parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();

    }

    public abstract void convert(ViewHolder holder, T item);
}
