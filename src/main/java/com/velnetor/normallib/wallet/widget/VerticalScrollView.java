/*
 * ScrollView usable from layouts through its attribute-set constructor; it adds no scrolling
 * behaviour of its own.
 */
package com.velnetor.normallib.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 提现页面的纵向滚动容器（软键盘弹出时滚到底部）
 */
public class VerticalScrollView extends ScrollView {

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
