/*
 * Draws a stroke on DrawableView with synthetic touch events, then checks undo, redo and clear by
 * reading pixels from obtainBitmap. The view is configured, measured and laid out before any
 * touch, because drawing needs a sized view.
 */
package com.lorvatia.library.widget.drawableview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradenor.app.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawableViewTest {

    /** 画一笔，撤销后消失，重做后回来；清空只去掉笔画，背景图保留 */
    @Test
    public void strokeCanBeUndoneRedoneAndCleared() {
        DrawableView view = new DrawableView(RuntimeEnvironment.getApplication());
        DrawableViewConfig config = new DrawableViewConfig();
        config.setStrokeColor(Color.BLACK);
        config.setStrokeWidth(6f);
        // The canvas is 200 × 200 while the view is laid out at 100 × 100; obtainBitmap returns
        // the canvas size, as the later width check shows.
        config.setMinZoom(1f);
        config.setMaxZoom(3f);
        config.setCanvasWidth(200);
        config.setCanvasHeight(200);
        view.setConfig(config);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        // No stroke yet, so the view reports itself unedited.
        assertFalse(view.isEdited());

        // A horizontal stroke at y 50 from x 10 to x 90 passes over the pixel checked below.
        touch(view, MotionEvent.ACTION_DOWN, 10, 50);
        touch(view, MotionEvent.ACTION_MOVE, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 90, 50);
        touch(view, MotionEvent.ACTION_UP, 90, 50);
        assertTrue(view.isEdited());
        assertEquals(Color.BLACK, view.obtainBitmap().getPixel(50, 50));

        // Undo removes the only stroke, leaving that pixel transparent; redo restores it.
        view.undo();
        assertEquals(Color.TRANSPARENT, view.obtainBitmap().getPixel(50, 50));
        view.redo();
        assertEquals(Color.BLACK, view.obtainBitmap().getPixel(50, 50));

        // A 10 × 10 red bitmap; after clear, pixel (50, 50) of the 200-wide result is red, so the
        // background covers well beyond its own 10 pixels.
        Bitmap bg = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bg.eraseColor(Color.RED);
        view.setBgBmp(bg);
        view.clear();
        Bitmap result = view.obtainBitmap();
        assertEquals(200, result.getWidth());
        assertEquals(Color.RED, result.getPixel(50, 50));
    }

    /**
     * Calls onTouchEvent directly, skipping dispatch; down time and event time are equal and meta
     * state is 0.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        // The event came from the obtain pool and goes back to it once handled.
        event.recycle();
    }
}
