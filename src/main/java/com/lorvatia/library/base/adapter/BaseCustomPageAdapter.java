/*
 * Renders a list of items as child views placed straight into a registered ViewGroup, rather than
 * a recycling container. registerParentView stores the container and builds it.
 * notifyDataSetChanged clears the container and adds one subclass-built view per item, giving each
 * a position-bound click listener when one is set. setOnItemClickListener rebinds the existing
 * children, so it may be called before or after registration.
 */
package com.lorvatia.library.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

public abstract class BaseCustomPageAdapter<T> {

    // context
    public Context context;

    // item
    public List<T> arrayList;


    public OnItemClickListener listener;
    public ViewGroup viewGroup;

    /**
     * 注册父容器
     */
    public void registerParentView(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        notifyDataSetChanged();
    }

    /**
     * 事项适配器
     */
    public BaseCustomPageAdapter(Context context, List<T> arrayList) {

        // 赋值
        this.context = context;
        this.arrayList = arrayList;
    }


    /**
     * 事项适配器
     */
    public BaseCustomPageAdapter(Context context, T[] array) {
        // Arrays.asList keeps the list backed by the array, so the list has a fixed size and
        // adding or removing items throws.
        this(context, Arrays.asList(array));
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * 获取当前子项
     */
    public T getItem(int position) {
        return arrayList != null ? arrayList.get(position) : null;
    }

    /**
     * 数据集的个数
     */
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * 更新数据集
     */
    public void notifyDataSetChanged() {

        // 父容器不存在
        if (viewGroup == null) return;

        // 删除当前的所有子项
        viewGroup.removeAllViews();

        // 添加所有
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            // No view is handed in for reuse and no parent is given, so getView must build a fresh
            // view on every call.
            View child = getView(i, null, null);
            if (listener != null)
                child.setOnClickListener(new PositionClickListener(i));
            viewGroup.addView(child);
        }
    }

    /**
     * 点击事件
     */
    private class PositionClickListener implements View.OnClickListener {

        // 位置
        public int position;

        // 构造函数
        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The item is fetched when the click happens, so it is whatever the list holds at that
            // index now.
            listener.onItemClick(position, v, getItem(position));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
        // 父容器尚未注册时, 子项会在注册后绑定点击事件
        if (viewGroup == null) return;
        int count = viewGroup.getChildCount();
        // Treats each child's index as its item position. A null listener clears the click handler
        // on every child.
        for (int i = 0; i < count; i++)
            viewGroup.getChildAt(i).setOnClickListener(onItemClickListener != null ? new PositionClickListener(i) : null);
    }

    public interface OnItemClickListener {

        /**
         * 监听子项点击事件
         *
         * @param position 位置
         * @param v        视图
         * @param data     适配器项目数据
         */
        void onItemClick(int position, View v, Object data);
    }
}
