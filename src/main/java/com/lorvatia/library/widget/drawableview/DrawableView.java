/*
 * Drawing board that keeps finished strokes in paths and undone strokes in redoPaths. Every touch
 * goes to the scale detector, the two-finger scroll detector and TouchPathHandler. The handler
 * reports the stroke in progress through onPathChanged and the finished stroke through
 * onPathFinished. Zoom and pan change scale and offsetRect, and updateViewport clamps the offset
 * and pushes scale, offset and bounds to both the renderer and the handler. onDraw paints the
 * renderer's content, the background and then the strokes, and obtainBitmap passes a board-sized
 * bitmap with paths to pathRenderer.
 */
package com.lorvatia.library.widget.drawableview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.lorvatia.library.widget.drawableview.draw.SerializablePath;

import java.util.ArrayList;
import java.util.List;

import app.widget.draw.canvas.CanvasRenderer;
import app.widget.draw.canvas.PathRenderer;
import app.widget.draw.touch.handler.PathListener;
import app.widget.draw.touch.handler.TouchPathHandler;

/**
 * 画板：单指画线，双指缩放和拖动画板；可撤销、重做、清空，可设置背景图并导出位图
 */
public class DrawableView extends View implements PathListener {

    /**
     * Finished strokes in drawing order; undo moves the last one onto redoPaths.
     */
    public final List<SerializablePath> paths = new ArrayList<>();
    /**
     * Cleared whenever a new stroke finishes, so redo replays only strokes undone since the last
     * drawing.
     */
    public final List<SerializablePath> redoPaths = new ArrayList<>();
    /**
     * Stroke in progress, set by onPathChanged and drawn along with paths.
     */
    public SerializablePath currentPath;

    public CanvasRenderer canvasRenderer = new CanvasRenderer();
    public PathRenderer pathRenderer = new PathRenderer(this);
    public TouchPathHandler touchPathHandler = new TouchPathHandler(this);
    public DrawableViewConfig config;
    public Bitmap bgBmp;
    /**
     * Set by every stroke, undo, redo and clear, and not reset anywhere in this class.
     */
    public boolean edited;

    /**
     * 当前缩放比例，offsetRect为可见区域在缩放后画板上的偏移
     */
    public float scale = 1f;
    public RectF offsetRect = new RectF();

    public ScaleGestureDetector scaleDetector;
    public GestureDetector scrollDetector;

    public DrawableView(Context context) {
        this(context, null);
    }

    public DrawableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newScale = clampScale(scale * detector.getScaleFactor());
                // 缩放时手指焦点下的画板位置保持不动
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                // The focus point on the board is (focus + offset) / scale; times newScale minus
                // focus gives the new offset. For example, scale 1 to 2 with focus x 100 and
                // offset 0 gives left 100*2 - 100 = 100.
                offsetRect.offsetTo((focusX + offsetRect.left) / scale * newScale - focusX,
                        (focusY + offsetRect.top) / scale * newScale - focusY);
                scale = newScale;
                updateViewport();
                return true;
            }
        });
        scrollDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // One-finger moves are left for drawing; only moves with two or more pointers pan
                // the board.
                if (e2.getPointerCount() < 2) return false;
                // Distances are the previous position minus the current one, so moving the fingers
                // right lowers the offset and the board follows the fingers.
                offsetRect.offset(distanceX, distanceY);
                updateViewport();
                return true;
            }
        });
    }

    public void setConfig(DrawableViewConfig config) {
        this.config = config;
        canvasRenderer.applyConfig(config);
        touchPathHandler.setConfig(config);
        // The current scale is clamped into the new range; the default limits of 1 and 1 lock it
        // at 1.
        scale = clampScale(scale);
        updateViewport();
    }

    private float clampScale(float value) {
        // Without a config, any scale is accepted.
        if (config == null) return value;
        return Math.max(config.minZoom, Math.min(value, config.maxZoom));
    }

    private int getCanvasWidth() {
        // A configured size of 0 or less falls back to the view's own size.
        return config != null && config.canvasWidth > 0 ? config.canvasWidth : getWidth();
    }

    private int getCanvasHeight() {
        return config != null && config.canvasHeight > 0 ? config.canvasHeight : getHeight();
    }

    /**
     * 偏移限制在画板内，再把缩放和偏移交给绘制器和手势处理
     */
    private void updateViewport() {
        float scaledWidth = getCanvasWidth() * scale;
        float scaledHeight = getCanvasHeight() * scale;
        // Left is kept within 0 to scaledWidth - viewWidth; a board 1000 wide at scale 2 in a
        // 500-wide view allows 0 to 1500. When the board is narrower than the view, the bound is
        // negative and max pins left to 0.
        float left = Math.max(0, Math.min(offsetRect.left, scaledWidth - getWidth()));
        float top = Math.max(0, Math.min(offsetRect.top, scaledHeight - getHeight()));
        // offsetRect becomes the visible window in scaled board coordinates.
        offsetRect.set(left, top, left + getWidth(), top + getHeight());

        canvasRenderer.setScale(scale);
        canvasRenderer.setOffsetRect(offsetRect);
        // The renderer gets the board bounds in view coordinates, shifted by the offset, while the
        // handler below gets them unshifted.
        canvasRenderer.setBoundsRect(new RectF(-left, -top, scaledWidth - left, scaledHeight - top));
        touchPathHandler.setScale(scale);
        touchPathHandler.setOffsetRect(offsetRect);
        touchPathHandler.setBoundsRect(new RectF(0, 0, scaledWidth, scaledHeight));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The limits depend on the view size, so a resize re-clamps the offset.
        updateViewport();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All three consumers receive every event, so a two-finger gesture also reaches
        // TouchPathHandler; returning true keeps the gesture coming to this view.
        scaleDetector.onTouchEvent(event);
        scrollDetector.onTouchEvent(event);
        touchPathHandler.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep any canvas transform made while drawing from carrying over.
        canvas.save();
        canvasRenderer.drawContent(canvas);
        if (bgBmp != null) {
            // The background is drawn after the renderer's content and before the strokes, so
            // strokes sit on top of it.
            canvas.drawBitmap(bgBmp, new Rect(0, 0, bgBmp.getWidth(), bgBmp.getHeight()),
                    new Rect(0, 0, getCanvasWidth(), getCanvasHeight()), null);
        }
        pathRenderer.drawAll(canvas, currentPath, paths);
        canvas.restore();
    }

    @Override
    public void onPathChanged(SerializablePath currentPath) {
        this.currentPath = currentPath;
        invalidate();
    }

    @Override
    public void onPathFinished(SerializablePath currentPath) {
        // A finished stroke discards the redo history.
        paths.add(currentPath);
        redoPaths.clear();
        edited = true;
    }

    public void undo() {
        if (paths.isEmpty()) return;
        // The most recent stroke moves to the redo list; strokes A, B, C become A, B, with C ready
        // to redo.
        redoPaths.add(paths.remove(paths.size() - 1));
        edited = true;
        invalidate();
    }

    public void redo() {
        if (redoPaths.isEmpty()) return;
        // Redo takes the most recently undone stroke, so several undone strokes return in reverse
        // order of undoing.
        paths.add(redoPaths.remove(redoPaths.size() - 1));
        edited = true;
        invalidate();
    }

    /**
     * 清空所有笔画，背景图保留
     */
    public void clear() {
        paths.clear();
        redoPaths.clear();
        edited = true;
        invalidate();
    }

    public boolean isEdited() {
        return edited;
    }

    /**
     * 背景图按画板大小拉伸显示，可为null
     */
    public void setBgBmp(Bitmap bgBmp) {
        this.bgBmp = bgBmp;
        invalidate();
    }

    public Bitmap getBmp() {
        return bgBmp;
    }

    /**
     * 按画板大小导出背景图和所有笔画
     */
    public Bitmap obtainBitmap() {
        // Math.max(1, ...) keeps createBitmap from receiving a zero size before layout, since
        // createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getCanvasWidth()), Math.max(1, getCanvasHeight()), Bitmap.Config.ARGB_8888);
        return pathRenderer.renderToBitmap(bitmap, paths);
    }
}
