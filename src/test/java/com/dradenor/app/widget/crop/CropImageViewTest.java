/*
 * Runs CropImageView on a red and blue test bitmap in native graphics mode, so that real pixels
 * are drawn and encoded. The test drags two edges of the crop box with synthetic touches, saves
 * asynchronously, then decodes the written PNG. It checks the PNG's size and colours against the
 * dragged box.
 */
package com.dradenor.app.widget.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradenor.app.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageViewTest {

    /** 拖动裁剪框的右边和上边后保存, 写出的图片正是框住的那部分原图 */
    @Test
    public void savesTheImageInsideTheDraggedRectangle() throws Exception {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // The view needs a size before the bitmap is set, so that it can scale the image to fit.
        view.layout(0, 0, 200, 200);
        // 100x50 的图: 左半红, 右半蓝; 放大 2 倍显示在 (0,50)-(200,150)
        Bitmap source = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // The whole image is filled blue first, then the left 50 columns are painted red.
        source.eraseColor(Color.BLUE);
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 50; y++) {
                source.setPixel(x, y, Color.RED);
            }
        }
        view.setImageBitmap(source);

        // The right edge at display x 200 is dragged to 100. At scale 2 that is image x 50, which
        // cuts off the blue half.
        touch(view, MotionEvent.ACTION_DOWN, 200, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
        // The top edge at display y 50 is dragged to 70, which is image y 10. The box is then 50
        // by 40 image pixels.
        touch(view, MotionEvent.ACTION_DOWN, 50, 50);
        touch(view, MotionEvent.ACTION_MOVE, 50, 70);
        touch(view, MotionEvent.ACTION_UP, 50, 70);

        final Object[] saved = new Object[2];
        view.setOnSaveCroppedImageCompleteListener(new CropImageView.OnSaveCroppedImageCompleteListener() {
            @Override
            public void onSaveCroppedImageComplete(CropImageView v, Uri uri, Exception error) {
                saved[0] = uri;
                saved[1] = error;
            }
        });
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop/answer.png");
        view.saveCroppedImageAsync(Uri.fromFile(out), Bitmap.CompressFormat.PNG, 90);
        // Polls for up to 500 rounds of 10 ms, idling the main looper so the listener can run.
        for (int i = 0; i < 500 && saved[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Uri.fromFile(out), saved[0]);
        assertNull(saved[1]);
        byte[] png = Files.readAllBytes(out.toPath());
        Bitmap cropped = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(50, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        // Both corners are red, so no pixel of the blue half reached the output.
        assertEquals(Color.RED, cropped.getPixel(0, 0));
        assertEquals(Color.RED, cropped.getPixel(49, 39));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with no meta state, passed straight to onTouchEvent and then
        // recycled.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
