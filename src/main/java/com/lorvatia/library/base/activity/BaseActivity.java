/*
 * Base screen that hides the soft keyboard when a touch lands outside the focused EditText, binds
 * ButterKnife views on setContentView, and reports lifecycle events to shared helpers. onCreate
 * and onDestroy add and remove the activity in ActivityRegistry, and onResume and onPause bracket
 * each visible period with PageTracker start and end calls. The back key also passes keyHideView
 * to KeyboardHelper.hideKeyboard before normal handling.
 */
package com.lorvatia.library.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvatia.library.base.activity.ActivityRegistry;
import app.util.log.AppLogger;
import app.util.KeyboardHelper;
import com.lorvatia.library.base.activity.PageTracker;

/**
 * Activity父类
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Tagged with the runtime subclass's simple name, so each screen logs under its own name.
     */
    public AppLogger logger = new AppLogger(getClass().getSimpleName());
    /**
     * A detached View created in onCreate and passed to KeyboardHelper on back key presses; it is
     * null before onCreate.
     */
    public View keyHideView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so a drag that starts inside the field and ends outside
        // keeps the keyboard open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is known to be non-null here, because isShouldHideInput returns false for
                    // a null view.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Non-down events go straight to the window, and onTouchEvent runs only when no view
        // consumed them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }


    public int getResColor(int id) {
        return ContextCompat.getColor(this, id);
    }


    public String getResString(int id) {
        return getResources().getString(id);
    }


    public String getViewStr(TextView textView) {
        if (textView == null) return null;
        // Returns null for a null view, otherwise the text with outer whitespace trimmed, which
        // may be empty.
        return textView.getText().toString().trim();
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after inflation lets ButterKnife find the views; only this layout-ID overload
        // binds.
        ButterKnife.bind(this);
    }


    /**
     * True when the focused view is an EditText and the touch is outside its box. Example: a field
     * at left 100, top 200, 300 wide and 50 high gives right 400 and bottom 250, so a touch at
     * (150, 300) fails y < 250 and returns true. Points exactly on an edge count as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);

        }
        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRegistry.register(this);
        keyHideView = new View(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityRegistry.unregister(this);
    }


    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KeyboardHelper.hideKeyboard(this, keyHideView);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.getInstance().onPageEnd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance().onPageStart(this);
    }

}
