/*
 * Draws the viewport layer of a drawing view, then sets up the canvas transform for its content.
 * drawContent lets the ViewportDrawer paint and optionally outlines boundsRect in untransformed
 * view coordinates, then translates and scales, so whatever the caller draws next lands in
 * scrolled, zoomed content coordinates.
 */
package app.widget.draw.canvas;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lorvatia.library.widget.drawableview.DrawableViewConfig;

import app.widget.draw.canvas.shape.NoopViewportDrawer;
import app.widget.draw.canvas.shape.ViewportDrawer;

public class CanvasRenderer {

    public float scale = 1f;
    public boolean showBounds;
    public RectF offsetRect = new RectF();
    public RectF boundsRect = new RectF();

    public ViewportDrawer shape;
    public Paint boundsPaint;

    public CanvasRenderer() {
        initPaint();
        initShape();
    }

    /**
     * 绘制DrawView的核心方法
     * @param canvas 视图画布
     */
    public void drawContent(Canvas canvas) {
        shape.draw(canvas, boundsRect, offsetRect, scale);
        if (showBounds) {
            canvas.drawRect(boundsRect, boundsPaint);
        }
        // Translate then scale maps content x to x * scale - offset.left; with scale 2 and
        // offset.left 10, content x 5 appears at view x 0.
        canvas.translate(-offsetRect.left, -offsetRect.top);
        canvas.scale(scale, scale);
    }

    /**
     * Keeps the caller's RectF itself, so later changes to it reach the next drawContent;
     * setBoundsRect does the same.
     */
    public void setOffsetRect(RectF offsetRect) {
        this.offsetRect = offsetRect;
    }

    public final void initPaint() {
        boundsPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        boundsPaint.setStrokeWidth(2);
        boundsPaint.setStyle(Paint.Style.STROKE);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setBoundsRect(RectF boundsRect) {
        this.boundsRect = boundsRect;
    }

    public void applyConfig(DrawableViewConfig config) {
        // Only the canvas-bounds flag is taken from the config.
        showBounds = config.isShowCanvasBounds();
    }
    public final void initShape() {
        shape = new NoopViewportDrawer();
    }
}
