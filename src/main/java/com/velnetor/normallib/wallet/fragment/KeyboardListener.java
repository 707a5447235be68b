/*
 * Layout-change listener that infers the soft keyboard state from the view's bottom edge. A bottom
 * smaller than before means the keyboard opened, for example 1200 after 1800.
 */
package com.velnetor.normallib.wallet.fragment;

import android.view.View;

/**
 * 根据窗口高度变化判断软键盘是否弹出，弹出时把表单滚到底部
 */
class KeyboardListener implements View.OnLayoutChangeListener {
    private final DepositFragment fragment;

    KeyboardListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // oldBottom 0 is the first layout and an unchanged bottom means no resize; in both cases
        // the current flag is kept.
        if (oldBottom == 0 || bottom == oldBottom) {
            return;
        }
        fragment.keyboardVisible = bottom < oldBottom;
        if (fragment.keyboardVisible && fragment.scrollView != null) {
            // The form is scrolled to its end only when the keyboard opened and the scroll view
            // exists.
            fragment.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }
}
