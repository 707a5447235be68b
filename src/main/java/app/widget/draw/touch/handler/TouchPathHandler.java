/*
 * Turns single-finger touches into a SerializablePath and reports it through a PathListener.
 * onTouchEvent maps view coordinates into content coordinates with offsetRect and scale; a down
 * inside boundsRect starts a path, moves extend it or finish it once outside the bounds, up
 * finishes it, and a second finger discards it. setScale must come before setBoundsRect, which
 * divides by the current scale.
 */
package app.widget.draw.touch.handler;

import android.graphics.RectF;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

import com.lorvatia.library.widget.drawableview.DrawableViewConfig;
import com.lorvatia.library.widget.drawableview.draw.SerializablePath;

/**
 * 处理手绘画笔 Path 的手势事件
 *
 */
public class TouchPathHandler {

    public float scale = 1f;

    /**
     * True from ACTION_DOWN until the first in-bounds move, while the path holds only its start
     * point.
     */
    public boolean pathPending = false;
    public SerializablePath currentPath = null;

    public PathListener callback;
    public DrawableViewConfig config;
    public RectF offsetRect = new RectF();
    public RectF boundsRect = new RectF();

    public TouchPathHandler(PathListener callback) {
        this.callback = callback;
    }

    public void onTouchEvent(MotionEvent event) {
        // Inverse of the canvas transform: with offset.left 10 and scale 2, a touch at view x 0
        // becomes content x 5. Only pointer 0 is read.
        float eventX = (MotionEventCompat.getX(event, 0) + offsetRect.left) / this.scale;
        float eventY = (MotionEventCompat.getY(event, 0) + offsetRect.top) / this.scale;
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                startPath(eventX, eventY);
                break;
            case MotionEvent.ACTION_MOVE:
                continuePath(eventX, eventY);
                break;
            case MotionEvent.ACTION_UP:
                finishPath();
                break;
            // A second finger drops the path without calling onPathFinished.
            case MotionEvent.ACTION_POINTER_DOWN:
                clearPath();
                break;
            default:
                break;
        }
    }

    /**
     * Once the finger leaves the bounds, currentPath is null, so moving back inside adds nothing
     * until a new ACTION_DOWN.
     */
    public final void continuePath(float x, float y) {
        if (isInside(x, y)) {
            pathPending = false;
            if (currentPath != null) {
                currentPath.saveLineTo(x, y);
            }
        } else {
            finishPath();
        }
    }

    /**
     * @param x clicked x coordinate
     * @param y clicked y coordinate
     */
    public final boolean isInside(float x, float y) {
        return this.boundsRect.contains(x, y);
    }

    public final void finishPath() {
        if (currentPath != null) {
            // A path that never got an in-bounds move is closed with savePoint before it is
            // reported.
            if (pathPending) {
                currentPath.savePoint();
                pathPending = false;
            }
            // The listener gets the finished path first, then onPathChanged with null.
            callback.onPathFinished(currentPath);
            currentPath = null;
            callback.onPathChanged(currentPath);
        }
    }

    public final void startPath(float x, float y) {
        // A touch starting outside the bounds creates no path, so its moves and up event change
        // nothing.
        if (isInside(x, y)) {
            pathPending = true;
            currentPath = new SerializablePath();
            // Without a config the path keeps SerializablePath's own color and width.
            if (config != null) {
                currentPath.setColor(config.getStrokeColor());
                currentPath.setWidth(config.getStrokeWidth());
            }
            currentPath.saveMoveTo(x, y);
            callback.onPathChanged(currentPath);
        }
    }

    public void setOffsetRect(RectF offsetRect) {
        this.offsetRect = offsetRect;
    }

    public final void clearPath() {
        currentPath = null;
        callback.onPathChanged(currentPath);
    }

    public void setConfig(DrawableViewConfig config) {
        this.config = config;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setBoundsRect(RectF boundsRect) {
        // Only right and bottom are set, divided by the current scale (right 1000 at scale 2 gives
        // 500); left and top keep their values, 0 for the initial RectF.
        this.boundsRect.right = boundsRect.right / this.scale;
        this.boundsRect.bottom = boundsRect.bottom / this.scale;
    }
}
