/*
 * WebView subclass that declares only the three standard constructors, each passing straight to
 * WebView, so it adds no behaviour of its own.
 */
package com.meltavio.zx5webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 低版本系统（API 23以下）显示题目内容用的WebView
 */
public class ZX5WebView extends WebView {

    public ZX5WebView(Context context) {
        super(context);
    }

    public ZX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
