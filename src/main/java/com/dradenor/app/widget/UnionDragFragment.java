/*
 * Vertical split layout whose middle child is a handle that can be dragged up and down to resize
 * the views above and below it. Children are taken by index after inflation in the order top,
 * handle, bottom, so the layout needs at least three children and must be inflated for
 * onFinishInflate to run. ViewDragHelper receives both intercepted and direct touches. Its
 * callback clamps the handle and resizes both panes through their layout params, and it stores
 * newTop, which onLayout shares, so a relayout keeps the dragged position.
 */
package com.dradenor.app.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dradenor.app.R;

public class UnionDragFragment extends FrameLayout {
    public View topLayout;
    public View bottomLayout;
    public View dragChunk;
    public ViewDragHelper dragHelper;
    /**
     * Top of the handle in pixels; -1 means onLayout has not yet chosen a starting position.
     */
    public int newTop = -1;
    public Context mContext;

    public UnionDragFragment(@NonNull Context context) {
        this(context,null);
    }

    public UnionDragFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        topLayout = getChildAt(0);
        dragChunk = getChildAt(1);
        bottomLayout = getChildAt(2);
        dragHelper = ViewDragHelper.create(this, 1.0f, callback);
        setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int chunkLeft = (getMeasuredWidth() - dragChunk.getMeasuredWidth()) / 2;
        // At the start the handle sits over the bottom edge of the top view, capped at half the
        // height, e.g. height 1000, top view 300 and handle 40 give 260, while a top view of 700
        // gives 500.
        if (newTop<0){
              newTop = topLayout.getMeasuredHeight() - dragChunk.getMeasuredHeight();
              if (topLayout.getMeasuredHeight()>getMeasuredHeight()/2){
                  newTop = getMeasuredHeight()/2;
              }
        }
        dragChunk.layout(chunkLeft, newTop, chunkLeft + dragChunk.getMeasuredWidth(), newTop + dragChunk.getMeasuredHeight());
        // The top view ends at the middle of the handle, and the bottom view starts just below the
        // handle.
        topLayout.layout(0, 0, getMeasuredWidth(), newTop + dragChunk.getMeasuredHeight() / 2);
        bottomLayout.layout(0, newTop + dragChunk.getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // The handle keeps its own measured size under the width mode, while both panes get the
        // parent's full specs.
        dragChunk.measure(MeasureSpec.makeMeasureSpec(dragChunk.getMeasuredWidth(), mode),
                MeasureSpec.makeMeasureSpec(dragChunk.getMeasuredHeight(), mode));
        topLayout.measure(widthMeasureSpec, heightMeasureSpec);
        bottomLayout.measure(widthMeasureSpec,heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the down event, so the helper receives the rest of the drag.
        return true;
    }

    public ViewDragHelper.Callback callback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == dragChunk;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Returning the current left pins the handle horizontally.
            return child.getLeft();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return -1;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            final int topBound = getPaddingTop();
            // The bounds run from paddingTop to the height minus handle height minus paddingTop,
            // e.g. 0 to 960 for height 1000, handle 40 and no padding.
            final int bottomBound = getHeight() - dragChunk.getHeight() - topBound;
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            FrameLayout.LayoutParams firstParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
            firstParams.height = newTop + dragChunk.getHeight();
            firstParams.bottomMargin = getHeight() - firstParams.height;
            topLayout.setLayoutParams(firstParams);
            // Only when the handle moves down, the top view's content is shifted by one pixel and
            // shifted back 200 ms later.
            if (newTop>UnionDragFragment.this.newTop ){
                topLayout.scrollBy(0,1);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topLayout.scrollBy(0,-1);
                    }
                },200);
            }
            FrameLayout.LayoutParams secondParams = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
            secondParams.topMargin = firstParams.height;
            secondParams.height = getHeight() - secondParams.topMargin;
            bottomLayout.setLayoutParams(secondParams);
            // Stored so that onLayout, which skips its starting computation once newTop is not
            // negative, keeps the dragged position.
            UnionDragFragment.this.newTop = newTop;
            return newTop;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A positive range lets the helper treat vertical moves as drags of the handle.
            return getMeasuredHeight()-child.getMeasuredHeight();
        }
    };

}
