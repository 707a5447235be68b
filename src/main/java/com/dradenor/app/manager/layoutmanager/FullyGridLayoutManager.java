/*
 * Only forwards the context and span count to GridLayoutManager; the expanding height comes from
 * the superclass's own measuring.
 */
package com.dradenor.app.manager.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在ScrollView里的网格列表：高度随内容撑开，显示全部条目
 * （RecyclerView在高度不受限时用自动测量排出所有行，LinearLayoutManager默认开启）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
