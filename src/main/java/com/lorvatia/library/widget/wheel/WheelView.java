/*
 * Custom-drawn vertical picker. scrollOffset is the single scroll state: drags change it directly,
 * while flings and snaps go through the OverScroller, which computeScroll copies back. When motion
 * stops, snap rounds the offset to a whole row. onDraw maps the offset to rows and rows to adapter
 * indices, wrapping when cyclic.
 */
package com.lorvatia.library.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

/**
 * 滚轮选择器：上下拖动或甩动，停下时对齐到一项，中间一项为当前选中项
 */
public class WheelView extends View {

    /**
     * 可见的行数（奇数，中间一行为选中项）
     */
    public static final int VISIBLE_COUNT = 5;

    public WheelAdapter adapter;
    public boolean cyclic;
    /**
     * 滚动的距离，除以行高即为当前项
     */
    public int scrollOffset;
    /**
     * Row height in pixels, set once in the constructor from the text size; every offset-to-row
     * conversion divides by it.
     */
    public int itemHeight;
    public Paint centerPaint;
    public Paint outerPaint;
    public OverScroller scroller;
    public GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18sp converted to pixels for the current display density.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint = new Paint(centerPaint);
        outerPaint.setColor(Color.GRAY);
        // Rows are 2.2 times the text size; for example, 36px text gives an itemHeight of 79.
        itemHeight = (int) (textSize * 2.2f);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or snap so a new touch catches the wheel where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up, which raises the offset and
                // moves towards later items.
                scrollOffset = clampOffset(scrollOffset + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // In cyclic mode the bounds are half the int range, so the fling is effectively
                // unbounded in both directions; otherwise it stays within 0..maxOffset.
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : maxOffset();
                // Velocity is negated because the offset grows in the opposite direction to the
                // finger.
                scroller.fling(0, scrollOffset, 0, (int) -velocityY, 0, 0, min, max);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A new adapter restarts at row 0, and remeasuring picks up the change.
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        // Puts the index straight at the centre without animation; when not cyclic, an index past
        // the end clamps to the last row.
        scrollOffset = clampOffset(index * itemHeight);
        invalidate();
    }

    public int getCurrentItem() {
        // Rounds to the nearest row: with itemHeight 80 and offset 130, 1.625 rounds to row 2.
        // Returns -1 when there is no adapter or no items.
        return indexAt(Math.round(scrollOffset / (float) itemHeight));
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int maxOffset() {
        // For example, 10 items at 80px give 720; an empty adapter gives 0.
        return Math.max(0, getCount() - 1) * itemHeight;
    }

    private int clampOffset(int offset) {
        return cyclic ? offset : Math.max(0, Math.min(offset, maxOffset()));
    }

    /**
     * 行号换算成数据下标；循环时取余，不循环时超出范围为-1
     */
    private int indexAt(int row) {
        int count = getCount();
        if (count == 0) return -1;
        // Wraps negative rows too: row -1 with 10 items gives ((-1 % 10) + 10) % 10 = 9.
        if (cyclic) return ((row % count) + count) % count;
        return row >= 0 && row < count ? row : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly five rows of height unless the parent imposes a size.
        int height = resolveSize(itemHeight * VISIBLE_COUNT, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Snaps only when no fling is running; a fling that is still moving is snapped by
        // computeScroll once it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            snap();
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * 滚到最近的一项
     */
    private void snap() {
        // Rounds to the nearest row and clamps it, then animates there; if the offset is already
        // on a row, nothing starts.
        int target = clampOffset(Math.round(scrollOffset / (float) itemHeight) * itemHeight);
        if (target != scrollOffset) {
            scroller.startScroll(0, scrollOffset, 0, target - scrollOffset);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while a fling or snap is animating; each frame copies its
        // position into scrollOffset and redraws.
        if (scroller.computeScrollOffset()) {
            scrollOffset = clampOffset(scroller.getCurrY());
            // When a fling ends, snap starts a follow-up scroll to the nearest row; when a snap
            // ends, the offset is already aligned, so snap does nothing.
            if (scroller.isFinished()) snap();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getCount() == 0) return;
        float centerY = getHeight() / 2f;
        // Starts one row beyond the visible half. With offset 130 and itemHeight 80,
        // floor(1.625)=1, minus 2, minus 1 gives -2, and the loop draws rows -2 through 5.
        int firstRow = (int) Math.floor(scrollOffset / (float) itemHeight) - VISIBLE_COUNT / 2 - 1;
        for (int row = firstRow; row <= firstRow + VISIBLE_COUNT + 2; row++) {
            int index = indexAt(row);
            // Out-of-range rows of a non-cyclic wheel map to -1 and are left blank.
            if (index < 0) continue;
            // The row whose start equals scrollOffset lands exactly on centerY.
            float y = centerY + row * itemHeight - scrollOffset;
            // Only the row within half a row height of the centre uses the black paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? centerPaint : outerPaint;
            // Subtracting half of (descent + ascent) centres the glyphs vertically on y instead of
            // using y as the baseline.
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        // 选中行的上下分隔线
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, outerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, outerPaint);
    }
}
