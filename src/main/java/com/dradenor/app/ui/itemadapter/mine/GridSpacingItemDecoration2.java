/*
 * Item decoration that splits a pixel spacing between grid columns so that gaps stay equal.
 */
package com.dradenor.app.ui.itemadapter.mine;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的等距间隔（单位px）。includeEdge为true时四周边缘也留同样的间隔
 */
public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingItemDecoration2(int spanCount, int spacing) {
        this(spanCount, spacing, false);
    }

    public GridSpacingItemDecoration2(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // Edges on: with 3 columns and 30px, left/right come to 30/10, 20/20 and 10/30, so
            // every gap and both edges are 30px; only the first row gets a top offset.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Edges off: the same case gives 0/20, 10/10 and 20/0, keeping 30px between columns
            // and none at the sides; rows after the first get the gap on top.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
