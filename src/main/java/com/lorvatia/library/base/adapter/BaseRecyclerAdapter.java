/*
 * Base RecyclerView adapter that holds a context and an item list, inflates one layout for every
 * view type, and leaves ViewHolder creation to the subclass. Each bind attaches new click and
 * long-click listeners that read the listener fields only when the click happens, so the listeners
 * can be set after binding. A subclass that overrides onBindViewHolder must call super to keep
 * these click listeners.
 */
package com.lorvatia.library.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/**
 * RecyclerView适配器父类：加载getLayoutId()的布局，由createNewHolder创建ViewHolder，
 * 子项的点击和长按交给监听器
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    // context
    public Context context;

    // item
    public List<T> arrayList;

    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    public BaseRecyclerAdapter(Context context, List<T> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public BaseRecyclerAdapter(Context context, T[] array) {
        // Arrays.asList returns a fixed-size list backed by the array, so adding or removing items
        // fails and writes to the array show through.
        this(context, Arrays.asList(array));
    }

    public abstract int getLayoutId();

    public abstract VH createNewHolder(View view);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the parent's layout params apply while RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return createNewHolder(view);
    }

    /**
     * 绑定子项的点击和长按事件，回调绑定时的位置
     */
    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // position is captured at bind time, so if items move without a rebind the callback
        // receives the old position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no long-click listener it returns false, so the long press is not consumed.
                if (onItemLongClickListener == null) return false;
                onItemLongClickListener.onItemLongClick(holder, v, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return arrayList != null ? arrayList.size() : 0;
    }

    public T getItem(int position) {
        // A null list gives null, and an index out of range throws from the list.
        return arrayList != null ? arrayList.get(position) : null;
    }

    public List<T> getArrayList() {
        return arrayList;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        // The cast fails if the adapter was built with a context that is not an Activity.
        return (Activity) context;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, int position);
    }
}
