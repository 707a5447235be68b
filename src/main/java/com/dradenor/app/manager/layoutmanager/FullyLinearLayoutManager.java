/*
 * Only forwards the context to LinearLayoutManager, which gives a vertical list whose height comes
 * from the superclass's own measuring.
 */
package com.dradenor.app.manager.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 放在ScrollView里的纵向列表：高度随内容撑开，显示全部条目
 * （RecyclerView在高度不受限时用自动测量排出所有条目，LinearLayoutManager默认开启）
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
