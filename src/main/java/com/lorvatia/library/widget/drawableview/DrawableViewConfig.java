/*
 * Settings holder that DrawableView passes to its renderer and touch handler in setConfig; the
 * fields are public and the setters only assign them.
 */
package com.lorvatia.library.widget.drawableview;

/**
 * 画板设置：画笔颜色和粗细、是否显示画板边框、缩放范围、画板大小
 */
public class DrawableViewConfig {

    public int strokeColor;
    public float strokeWidth;
    public boolean showCanvasBounds;
    /**
     * Both limits start at 1, so zoom stays fixed until the range is widened; DrawableView clamps
     * scale into minZoom to maxZoom.
     */
    public float minZoom = 1f;
    public float maxZoom = 1f;
    /**
     * A value of 0 or less makes DrawableView use its own width; canvasHeight works the same way
     * for height.
     */
    public int canvasWidth;
    public int canvasHeight;

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public boolean isShowCanvasBounds() {
        return showCanvasBounds;
    }

    public void setShowCanvasBounds(boolean showCanvasBounds) {
        this.showCanvasBounds = showCanvasBounds;
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }
}
