/*
 * AppCompatTextView subclass whose two constructors only pass their arguments to the parent; it
 * adds no behaviour of its own.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 可带点击文字片段（app.widget.glue.NoopClickSpan）的TextView
 */
public class SuperTextView extends AppCompatTextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
