/*
 * AppCompatImageView subclass whose constructors only call the parent; its only addition is the
 * RoundType enum, which lists four sides and four single corners.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 可选择圆角位置的ImageView
 */
public class VertexHornImageView extends AppCompatImageView {

    public VertexHornImageView(Context context) {
        super(context);
    }

    public VertexHornImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 圆角的位置
     */
    public enum RoundType {
        ROUND_LEFT, ROUND_TOP, ROUND_RIGHT, ROUND_BOTTOM,
        ROUND_LEFT_TOP, ROUND_LEFT_BOTTOM, ROUND_RIGHT_TOP, ROUND_RIGHT_BOTTOM
    }
}
