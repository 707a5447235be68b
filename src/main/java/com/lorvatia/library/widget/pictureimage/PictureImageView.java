/*
 * Zoomable image view driven by one Matrix. Whenever a drawable is set or the view size changes,
 * fitCenter fits the image into the view and records that scale as baseScale. Pinch scales about
 * the focus, a one-finger drag translates, and a double tap calls fitCenter again. After each
 * gesture, applyMatrix shifts the image back so it stays centred or covers the view. URLs are
 * loaded through Glide into this view, which sets the drawable and so refits the image.
 */
package com.lorvatia.library.widget.pictureimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.bumptech.glide.Glide;

/**
 * 可缩放的图片：图片居中适配控件，双指缩放、单指拖动，双击还原
 */
public class PictureImageView extends AppCompatImageView {

    public static final float MAX_SCALE = 4f;

    /**
     * Holds the whole transform; its x scale equals the overall scale, because every scale applied
     * here is uniform.
     */
    public Matrix imageMatrix = new Matrix();
    /**
     * Fit scale of the current image; pinch zoom stays between this value and MAX_SCALE times it.
     */
    public float baseScale = 1f;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;

    public PictureImageView(Context context) {
        this(context, null);
    }

    public PictureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix takes effect only in MATRIX mode, and onTouchEvent ignores gestures in
        // any other mode.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                // 缩放限制在适配大小到MAX_SCALE倍之间
                factor = Math.max(baseScale / scale, Math.min(factor, baseScale * MAX_SCALE / scale));
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Negated because the distances are the previous position minus the current one,
                // so the image follows the finger.
                imageMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitCenter();
                return true;
            }
        });
    }

    /**
     * 加载网络图片
     */
    public void loadImage(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable, or outside MATRIX mode, touches get the default handling.
        if (getDrawable() == null || getScaleType() != ScaleType.MATRIX) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // Zoom above baseScale by more than 1% counts as zoomed in for the parent-intercept check
        // below.
        gestureDetector.onTouchEvent(event);
        // 放大后不让父控件（如ViewPager）拦截拖动
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > baseScale * 1.01f);
        return true;
    }

    /**
     * 图片按比例缩放到控件内并居中
     */
    public void fitCenter() {
        Drawable drawable = getDrawable();
        // The parent constructor can set a drawable before imageMatrix is assigned, hence the null
        // check; a zero view size or a drawable without an intrinsic size leaves the matrix
        // untouched.
        if (imageMatrix == null || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) return;
        RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // CENTER scales uniformly to fit both sides and then centres; a 2000x1000 image in a
        // 1000x1000 view scales by 0.5 and shifts down by 250.
        imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        baseScale = getCurrentScale();
        setImageMatrix(imageMatrix);
    }

    public float getCurrentScale() {
        // MSCALE_X indexes the x scale among the nine values of the 3x3 matrix.
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * 拖动不超出图片边界：图片比控件小的方向居中
     */
    public void applyMatrix() {
        Drawable drawable = getDrawable();
        // Mapping the image's own bounds through the matrix gives where it appears on screen; this
        // method is reached only from gestures, which run only with a drawable set.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        // An image narrower than the view is centred; a wider one moves only when an edge has left
        // a gap, so a left edge at 30 is moved by -30.
        if (rect.width() <= getWidth()) dx = getWidth() / 2f - rect.centerX();
        else if (rect.left > 0) dx = -rect.left;
        else if (rect.right < getWidth()) dx = getWidth() - rect.right;
        // The same rule applies vertically.
        if (rect.height() <= getHeight()) dy = getHeight() / 2f - rect.centerY();
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }
}
