/*
 * Callback that CanvasRenderer.drawContent runs before translating and scaling the canvas.
 */
package app.widget.draw.canvas.shape;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * 在画布平移、缩放之前绘制的内容
 */
public interface ViewportDrawer {

    void draw(Canvas canvas, RectF canvasBounds, RectF offset, float scale);

}
