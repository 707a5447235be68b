/*
 * Contract for a page that handles clicks and names its layout resource through getLayoutId.
 */
package com.velnetor.normallib.base.interfaces;

import android.view.View;

/**
 * 页面（Fragment）的点击与布局约定
 */
public interface CancelListener extends View.OnClickListener {

    int getLayoutId();
}
