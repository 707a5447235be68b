/*
 * Static helpers that show the soft keyboard for an EditText or hide it for an Activity.
 */
package com.velnetor.normallib.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的弹出与隐藏
 */
public class KeyboardUtil {

    /**
     * 输入框获取焦点并弹出软键盘（等界面布局完成后再弹出）
     */
    public static void popInputMethod(final EditText editText) {
        if (editText == null) {
            return;
        }
        // Makes the field focusable first, because requestFocus does nothing on a view that cannot
        // take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Waits 200ms so the view can finish layout and attach to its window; showSoftInput can be
        // ignored before then.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
    }

    public static void hideKeyboard(Activity activity) {
        // Hiding needs the focused view's window token, so with nothing focused the keyboard is
        // left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
