package com.dradenor.app.utils.floatwindowlib;

/**
 * 甩动手势监听
 */
public abstract class OnFlingListener {

    /**
     * 手指移动
     *
     * @param x
     *            X轴坐标
     * @param y
     *            Y轴坐标
     */
    public void onMove(float x, float y) {}

    /**
     * 向左滑动时调用
     */
    public void onSlideLeft() {}

    /**
     * 向右滑动时调用
     */
    public void onSlideRight() {}

    /**
     * 向上滑动时调用
     */
    public void onSlideUp() {}

    /**
     * 向下滑动时调用
     */
    public void onSlideDown() {}
}
