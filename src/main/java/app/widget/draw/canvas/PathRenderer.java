/*
 * Draws freehand SerializablePath strokes with one shared Paint, either on a view canvas or into a
 * Bitmap. drawAll paints the finished list first and the in-progress path last, so the current
 * stroke stays on top; renderToBitmap first stretches the DrawableView's background over the
 * target bitmap, then paints the list.
 */
package app.widget.draw.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lorvatia.library.widget.drawableview.DrawableView;
import com.lorvatia.library.widget.drawableview.draw.SerializablePath;

import java.util.List;

/**
 * 绘制Path（手绘）的绘制器
 *
 */
public class PathRenderer {

    public Paint paint;
    /**
     * May be null, in which case renderToBitmap skips the background.
     */
    public DrawableView drawableView;

    public PathRenderer(DrawableView drawableView) {
        this.drawableView= drawableView;
        initPaint();
    }
    public void drawAll(Canvas canvas, SerializablePath currentPath, List<SerializablePath> drawList) {
        drawPaths(canvas, drawList);
        if (currentPath != null) {
            drawPath(canvas, currentPath);
        }
    }
    public void drawPaths(Canvas canvas, List<SerializablePath> drawList) {
        for (SerializablePath path : drawList) {
            drawPath(canvas, path);
        }
    }
    //将背景位图缩放绘制到指定位图上，再绘制所有路径
    public Bitmap renderToBitmap(Bitmap bitmap, List<SerializablePath> drawList) {
        Canvas c = new Canvas(bitmap);
        DrawableView drawableView = this.drawableView;
        if (drawableView != null && drawableView.getBmp() != null) {
            Bitmap bmp = drawableView.getBmp();
            // src spans the whole background and dst the whole target, so a 100 by 50 background
            // on a 200 by 200 bitmap is stretched to 200 by 200, ignoring aspect ratio.
            Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            Rect dst = new Rect(0, 0, c.getWidth(), c.getHeight());
            c.drawBitmap(bmp, src, dst, paint);
        }
        drawPaths(c, drawList);
        // The passed bitmap is drawn into and returned; no new bitmap is made.
        return bitmap;
    }
    /**
     * Width and color are set on the shared paint before every path, so each stroke uses its own
     * style and none carries over from the previous one.
     */
    public final void drawPath(Canvas canvas, SerializablePath path) {
        paint.setStrokeWidth(path.getWidth());
        paint.setColor(path.getColor());
        canvas.drawPath(path, paint);
    }
    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }
}
