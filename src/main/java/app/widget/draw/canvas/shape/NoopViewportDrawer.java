/*
 * ViewportDrawer that draws nothing; CanvasRenderer's default.
 */
package app.widget.draw.canvas.shape;

import android.graphics.Canvas;
import android.graphics.RectF;

public class NoopViewportDrawer implements ViewportDrawer {

    @Override
    public void draw(Canvas canvas, RectF canvasBounds, RectF offset, float scale) {
        // empty method
    }
}
