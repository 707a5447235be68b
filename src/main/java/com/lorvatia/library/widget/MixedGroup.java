/*
 * Items are wired when views are added. onViewAdded walks the new child and any groups nested
 * inside it, and gives each MixedTextDrawView a click listener that calls onItemClick. A view put
 * into a nested group after that group joined this one is not wired. onItemClick computes the new
 * state, clears the whole tree in single-select mode, applies the state and then notifies the
 * listener.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * MixedTextDrawView的选择组：单选时点击一项只保留这一项（再点取消），多选时点击切换该项；
 * 切换后回调OnMixedGroupItemClickListener
 */
public class MixedGroup extends LinearLayout {

    /**
     * true为单选
     */
    public boolean onlyRelation = true;
    public OnMixedGroupItemClickListener onMixedGroupItemClickListener;

    public MixedGroup(Context context) {
        super(context);
    }

    public MixedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加入的MixedTextDrawView（包括嵌套在子布局里的）点击时交给本组处理
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        bindChild(child);
    }

    private void bindChild(View child) {
        if (child instanceof MixedTextDrawView) {
            // This replaces any click listener the item already had.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick((MixedTextDrawView) v);
                }
            });
        } else if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindChild(group.getChildAt(i));
            }
        }
    }

    private void onItemClick(MixedTextDrawView view) {
        // The new state is read before clearing, so in single-select mode a checked item clicked
        // again ends up unchecked along with all the others.
        boolean checked = !view.isChecked();
        if (onlyRelation) {
            // Clearing walks the whole tree, including nested groups, not only direct children.
            uncheckAll(this);
        }
        view.setChecked(checked);
        if (onMixedGroupItemClickListener != null) {
            // Called after every click, whether the item became checked or unchecked.
            onMixedGroupItemClickListener.mixedItemClick(view, view.getId());
        }
    }

    private void uncheckAll(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof MixedTextDrawView) {
                ((MixedTextDrawView) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckAll((ViewGroup) child);
            }
        }
    }

    public void setOnlyRelation(boolean onlyRelation) {
        this.onlyRelation = onlyRelation;
    }

    public void setOnMixedGroupItemClickListener(OnMixedGroupItemClickListener listener) {
        this.onMixedGroupItemClickListener = listener;
    }

    public interface OnMixedGroupItemClickListener {
        void mixedItemClick(MixedTextDrawView view, int viewId);
    }
}
