/*
 * Shows and hides overlay windows drawn above other apps. A subclass calls create(), inflates its
 * root with inflate() and finds children with findView(); show() then adds that root to the
 * WindowManager with a size chosen by mViewMode, and remove() detaches it. mAdded records whether
 * the root is attached, so repeated show() or remove() calls do nothing.
 */
package com.dradenor.app.utils.floatwindowlib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮窗基类：子类在create()中inflate布局并找出控件，show()把它加到WindowManager，remove()移除
 * mViewMode : 0 按内容大小显示，1 全屏并拦截触摸（如锁屏休息）
 */
public abstract class AbsFloatBase {

    public static final int FULLSCREEN_TOUCHABLE = 1;

    protected Context mContext;
    protected int mViewMode;
    protected View mInflate;
    protected WindowManager mWindowManager;
    protected boolean mAdded;

    public AbsFloatBase(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 初始化悬浮窗，子类重写时先调用super.create()
     */
    public void create() {
        mAdded = false;
    }

    protected void inflate(int layoutRes) {
        mInflate = LayoutInflater.from(mContext).inflate(layoutRes, null);
    }

    protected View findView(int id) {
        // Valid only after inflate(); before it mInflate is null.
        return mInflate.findViewById(id);
    }

    /**
     * 显示悬浮窗，失败（如没有悬浮窗权限）时回调onAddWindowFailed
     */
    public void show() {
        if (mAdded) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE serves older
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // Any mode other than 1 gets a window sized to its content.
        if (mViewMode == FULLSCREEN_TOUCHABLE) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        try {
            mWindowManager.addView(mInflate, params);
            mAdded = true;
        } catch (Exception e) {
            // Without overlay permission addView throws; mAdded stays false, so a later show()
            // tries again.
            onAddWindowFailed(e);
        }
    }

    public void remove() {
        if (mAdded) {
            mWindowManager.removeView(mInflate);
            mAdded = false;
        }
    }

    public abstract void onAddWindowFailed(Exception e);
}
