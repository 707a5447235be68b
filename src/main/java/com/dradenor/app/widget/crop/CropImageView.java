/*
 * Shows a bitmap scaled to fit and centred inside the padding, draws a movable, resizable crop
 * rectangle over it, and writes the matching part of the source bitmap to a Uri. updateImageRect
 * works out imageRect and scale whenever the view size, bitmap or scale type changes, and resets
 * cropRect to the whole image. onTouchEvent sorts a press into an edge drag, a corner drag or a
 * whole-frame drag, and moveCropRect applies each move, clamped to imageRect. getCroppedImage uses
 * the same scale to map cropRect back to bitmap pixels. saveCroppedImageAsync compresses that crop
 * on a worker thread, and the saving flag blocks touches and a second save until the main-thread
 * callback clears it.
 */
package com.dradenor.app.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片裁剪控件: 图片等比缩放居中显示, 上面是可拖动的裁剪框(拖框内移动, 拖边或角改大小),
 * 保存时把框内对应的原图部分写到给定的 Uri。
 */
public class CropImageView extends View {

    /** 图片的显示方式 */
    public enum ScaleType {
        /** 等比缩放到能完整放下, 居中 */
        FIT_CENTER
    }

    /** 裁剪框的形状 */
    public enum CropShape {
        RECTANGLE
    }

    /** 三等分辅助线何时显示 */
    public enum Guidelines {
        /** 拖动裁剪框时显示 */
        ON_TOUCH
    }

    public interface OnGetCroppedImageCompleteListener {
        void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error);
    }

    public interface OnSaveCroppedImageCompleteListener {
        void onSaveCroppedImageComplete(CropImageView view, Uri uri, Exception error);
    }

    /**
     * Edge bits are combined with OR, so a corner press holds two of them (left plus top = 3);
     * MOVE_WHOLE is used alone, and 0 means no drag is in progress.
     */
    private static final int EDGE_LEFT = 1;
    private static final int EDGE_TOP = 2;
    private static final int EDGE_RIGHT = 4;
    private static final int EDGE_BOTTOM = 8;
    private static final int MOVE_WHOLE = 16;

    /**
     * A null bitmap turns off drawing, touch handling and saving.
     */
    public Bitmap bitmap;
    /** 图片在控件中的显示区域, 以及它相对原图的缩放比例 */
    public RectF imageRect = new RectF();
    /**
     * Display pixels per bitmap pixel. It is the smaller of the width and height ratios, so the
     * whole bitmap fits, and getCroppedImage divides by it to get back to bitmap coordinates.
     */
    public float scale = 1f;
    /** 裁剪框(控件坐标) */
    public RectF cropRect = new RectF();
    public ScaleType scaleType = ScaleType.FIT_CENTER;
    public CropShape cropShape = CropShape.RECTANGLE;
    public Guidelines guidelines = Guidelines.ON_TOUCH;
    /**
     * When true, resizing keeps the width-to-height ratio the rectangle had just before each move
     * step; only moveCropRect reads it, so no redraw is needed when it changes.
     */
    public boolean fixedAspectRatio;
    public boolean showCropOverlay = true;
    public boolean showProgressBar = true;
    /** 不做自动缩放, 只记下设置 */
    public boolean autoZoomEnabled;
    /**
     * True from the start of saveCroppedImageAsync until its main-thread callback; while set,
     * touches are ignored, a second save returns at once, and the image is dimmed if
     * showProgressBar is on.
     */
    public boolean saving;
    /**
     * Holds the EDGE_ bits or MOVE_WHOLE for the current drag and is 0 when there is none; onDraw
     * shows the guidelines only while it is non-zero.
     */
    public int touchMode;
    /**
     * Pointer position from the previous event, so each ACTION_MOVE applies only the change since
     * that event.
     */
    public float lastX;
    public float lastY;
    public float touchRadius;
    /**
     * Smallest crop side while resizing; moveCropRect lowers it to the image's shorter side when
     * the image is smaller.
     */
    public float minCropSize;
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Paint dimPaint = new Paint();
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint guidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnGetCroppedImageCompleteListener onGetCroppedImageCompleteListener;
    public OnSaveCroppedImageCompleteListener onSaveCroppedImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and multiplied by the display density; at density 2, touchRadius
        // is 48 px and minCropSize is 64 px.
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minCropSize = 32 * density;
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        guidelinePaint.setColor(0xAAFFFFFF);
        guidelinePaint.setStrokeWidth(density);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        updateImageRect();
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setShowCropOverlay(boolean showCropOverlay) {
        this.showCropOverlay = showCropOverlay;
        invalidate();
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
        invalidate();
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setOnGetCroppedImageCompleteListener(OnGetCroppedImageCompleteListener listener) {
        onGetCroppedImageCompleteListener = listener;
    }

    public void setOnSaveCroppedImageCompleteListener(OnSaveCroppedImageCompleteListener listener) {
        onSaveCroppedImageCompleteListener = listener;
    }

    /**
     * 换图后裁剪框回到整张图。
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // updateImageRect also resets cropRect to the full image, so any earlier selection is
        // lost.
        updateImageRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The display area depends on the view size, so a resize also resets the crop rectangle.
        updateImageRect();
    }

    private void updateImageRect() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no bitmap, or no room left after padding, the method only redraws; imageRect and
        // cropRect keep their old values until a later call succeeds.
        if (bitmap == null || width <= 0 || height <= 0) {
            invalidate();
            return;
        }
        // For example, a 1000x500 bitmap in a 400x400 content area gives min(0.4, 0.8) = 0.4. The
        // image is drawn at 400x200, 100 px below the top padding.
        scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (width - w) / 2;
        float top = getPaddingTop() + (height - h) / 2;
        imageRect.set(left, top, left + w, top + h);
        cropRect.set(imageRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // A null source rect draws the whole bitmap, scaled into imageRect.
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        if (showCropOverlay) {
            // Four strips dim the image outside cropRect. The strips above and below span the full
            // image width, while the left and right strips span only the crop's height, so no area
            // is dimmed twice.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, dimPaint);
            canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, dimPaint);
            canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
            canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, dimPaint);
            canvas.drawRect(cropRect, borderPaint);
            // The thirds lines appear only during a drag, because touchMode goes back to 0 on up
            // or cancel.
            if (guidelines == Guidelines.ON_TOUCH && touchMode != 0) {
                float thirdW = cropRect.width() / 3;
                float thirdH = cropRect.height() / 3;
                for (int i = 1; i < 3; i++) {
                    canvas.drawLine(cropRect.left + thirdW * i, cropRect.top, cropRect.left + thirdW * i, cropRect.bottom, guidelinePaint);
                    canvas.drawLine(cropRect.left, cropRect.top + thirdH * i, cropRect.right, cropRect.top + thirdH * i, guidelinePaint);
                }
            }
        }
        // While a save runs, the whole image is dimmed once more as a busy sign.
        if (saving && showProgressBar) {
            canvas.drawRect(imageRect, dimPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets parents handle the event, so nothing is consumed when there is no
        // image, no overlay, or a save in progress.
        if (bitmap == null || !showCropOverlay || saving) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A side is tested only inside a band of touchRadius around the rectangle. Left is
                // checked before right and top before bottom, so on a very narrow rectangle the
                // left or top side wins. Matching a vertical side and a horizontal side makes a
                // corner; near the top-left corner, touchMode becomes EDGE_LEFT | EDGE_TOP.
                touchMode = 0;
                if (y > cropRect.top - touchRadius && y < cropRect.bottom + touchRadius) {
                    if (Math.abs(x - cropRect.left) < touchRadius) touchMode |= EDGE_LEFT;
                    else if (Math.abs(x - cropRect.right) < touchRadius) touchMode |= EDGE_RIGHT;
                }
                if (x > cropRect.left - touchRadius && x < cropRect.right + touchRadius) {
                    if (Math.abs(y - cropRect.top) < touchRadius) touchMode |= EDGE_TOP;
                    else if (Math.abs(y - cropRect.bottom) < touchRadius) touchMode |= EDGE_BOTTOM;
                }
                // Only a press inside the rectangle and away from every edge moves the whole
                // frame.
                if (touchMode == 0 && cropRect.contains(x, y)) {
                    touchMode = MOVE_WHOLE;
                }
                // A press outside returns false, so the view does not receive the rest of the
                // gesture.
                if (touchMode == 0) {
                    return false;
                }
                if (getParent() != null) {
                    // Stops scrolling parents from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The change is measured from the previous event, not from the press.
                moveCropRect(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * 移动或拉伸裁剪框, 框不出图片、不小于最小尺寸; 固定比例时按拉伸前的宽高比调整另一边。
     */
    private void moveCropRect(float dx, float dy) {
        // The offset is clamped to the room left on each side, so the frame stays inside imageRect
        // and keeps its size. With 10 px free on the right, dx = 25 becomes 10.
        if (touchMode == MOVE_WHOLE) {
            dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
            dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
            cropRect.offset(dx, dy);
            return;
        }
        // The ratio is read before this step moves any edge, so a fixed ratio keeps the shape from
        // the previous step.
        float ratio = cropRect.width() / cropRect.height();
        // min is capped at the image's shorter side so that both clamps below can hold on a small
        // image.
        float min = Math.min(minCropSize, Math.min(imageRect.width(), imageRect.height()));
        // Each dragged edge is clamped between the image border and the opposite edge offset by
        // min, so left can never come closer than min to right.
        if ((touchMode & EDGE_LEFT) != 0) {
            cropRect.left = Math.max(imageRect.left, Math.min(cropRect.left + dx, cropRect.right - min));
        }
        if ((touchMode & EDGE_RIGHT) != 0) {
            cropRect.right = Math.min(imageRect.right, Math.max(cropRect.right + dx, cropRect.left + min));
        }
        if ((touchMode & EDGE_TOP) != 0) {
            cropRect.top = Math.max(imageRect.top, Math.min(cropRect.top + dy, cropRect.bottom - min));
        }
        if ((touchMode & EDGE_BOTTOM) != 0) {
            cropRect.bottom = Math.min(imageRect.bottom, Math.max(cropRect.bottom + dy, cropRect.top + min));
        }
        // Only a top or bottom edge was dragged. The width is rebuilt from the new height,
        // extended to the right, then moved left if it meets the image's right side.
        if (fixedAspectRatio && (touchMode & (EDGE_LEFT | EDGE_RIGHT)) == 0) {
            float width = Math.min(cropRect.height() * ratio, imageRect.width());
            cropRect.right = Math.min(imageRect.right, cropRect.left + width);
            cropRect.left = Math.max(imageRect.left, cropRect.right - width);
        } else if (fixedAspectRatio) {
            float height = Math.min(cropRect.width() / ratio, imageRect.height());
            if ((touchMode & EDGE_TOP) != 0) {
                cropRect.top = Math.max(imageRect.top, cropRect.bottom - height);
            } else {
                cropRect.bottom = Math.min(imageRect.bottom, cropRect.top + height);
            }
        }
    }

    /**
     * 把裁剪框换算到原图坐标, 取出框内的部分。
     */
    private Bitmap getCroppedImage() {
        // Offsets from imageRect's top-left corner are divided by scale and rounded, then clamped
        // to the bitmap bounds. With scale 0.4, a crop edge 40 px inside the image starts at
        // bitmap x = 100.
        int left = Math.max(0, Math.round((cropRect.left - imageRect.left) / scale));
        int top = Math.max(0, Math.round((cropRect.top - imageRect.top) / scale));
        int right = Math.min(bitmap.getWidth(), Math.round((cropRect.right - imageRect.left) / scale));
        int bottom = Math.min(bitmap.getHeight(), Math.round((cropRect.bottom - imageRect.top) / scale));
        // Width and height are kept at 1 or more, because createBitmap rejects zero sizes.
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
    }

    /**
     * 在后台线程把裁剪结果按给定格式写到 uri, 完成后在主线程依次通知两个监听。
     */
    public void saveCroppedImageAsync(final Uri uri, final Bitmap.CompressFormat format, final int quality) {
        // Does nothing when there is no image or a save is already running.
        if (bitmap == null || saving) {
            return;
        }
        // The flag is set before cropping and before the thread starts, so dimming shows and
        // touches stop at once.
        saving = true;
        invalidate();
        // The crop is taken on the calling thread from cropRect as it is now, and the worker
        // thread only compresses this bitmap.
        final Bitmap cropped = getCroppedImage();
        // This handler is bound to the main looper, so the flag reset, the redraw and both
        // listeners run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                OutputStream out = null;
                try {
                    // A file Uri is written directly after its missing parent folders are created;
                    // any other scheme goes through the ContentResolver.
                    if ("file".equals(uri.getScheme())) {
                        File file = new File(uri.getPath());
                        file.getParentFile().mkdirs();
                        out = new FileOutputStream(file);
                    } else {
                        out = getContext().getContentResolver().openOutputStream(uri);
                    }
                    cropped.compress(format, quality, out);
                } catch (Exception e) {
                    // Any exception from opening or writing is kept and passed to the save
                    // listener instead of being thrown.
                    error = e;
                } finally {
                    // The stream is closed whether or not writing failed, and a failure on close
                    // is dropped.
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                // Copied into a final local so the inner Runnable can read it.
                final Exception result = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // saving is cleared first. Then the crop listener gets the bitmap with a
                        // null error, and then the save listener gets the uri together with any
                        // write error.
                        saving = false;
                        invalidate();
                        if (onGetCroppedImageCompleteListener != null) {
                            onGetCroppedImageCompleteListener.onGetCroppedImageComplete(CropImageView.this, cropped, null);
                        }
                        if (onSaveCroppedImageCompleteListener != null) {
                            onSaveCroppedImageCompleteListener.onSaveCroppedImageComplete(CropImageView.this, uri, result);
                        }
                    }
                });
            }
        }).start();
    }
}
