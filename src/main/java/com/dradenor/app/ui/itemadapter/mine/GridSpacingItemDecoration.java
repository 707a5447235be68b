/*
 * Subclass that passes all three arguments to GridSpacingItemDecoration2 unchanged and adds no
 * behaviour of its own.
 */
package com.dradenor.app.ui.itemadapter.mine;

/**
 * 网格列表的间隔（我的电子书），与GridSpacingItemDecoration2同一做法
 */
public class GridSpacingItemDecoration extends GridSpacingItemDecoration2 {

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        super(spanCount, spacing, includeEdge);
    }
}
