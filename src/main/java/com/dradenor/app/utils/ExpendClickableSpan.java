/*
 * Abstract ClickableSpan that stores an integer position given at construction, readable by
 * subclasses directly or through getPosition.
 */
package com.dradenor.app.utils;

import android.text.style.ClickableSpan;

/**
 * 可展开的超链接span
 */

public abstract class ExpendClickableSpan extends ClickableSpan {
    public int position;

    public ExpendClickableSpan(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
