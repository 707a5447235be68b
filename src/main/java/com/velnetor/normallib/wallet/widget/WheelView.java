/*
 * Vertical picker that draws five rows of strings, with the selected one in the middle row between
 * two lines. Dragging turns vertical finger travel into whole-row steps through move, which either
 * wraps around or clamps at the ends depending on circle. centerIndex is the only selection state:
 * onDraw and getCenterItem both read it, and every change to it calls invalidate.
 */
package com.velnetor.normallib.wallet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串滚轮选择器：上下拖动切换中间项，可循环
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    private final List<String> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private boolean circle = false;
    private int centerIndex = 0;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.GRAY);
    }

    public void addData(String item) {
        data.add(item);
        invalidate();
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    /**
     * Out-of-range indices are ignored and leave the selection unchanged, and so is any index
     * while the list is empty.
     */
    public void setCenterItem(int index) {
        if (index >= 0 && index < data.size()) {
            centerIndex = index;
            invalidate();
        }
    }

    /**
     * Returns null when no data has been added. Otherwise centerIndex is always within the list,
     * because the list only grows and every setter keeps the index in range.
     */
    public Object getCenterItem() {
        return data.isEmpty() ? null : data.get(centerIndex);
    }

    public int getCenterIndex() {
        return centerIndex;
    }

    public int getDataSize() {
        return data.size();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    /**
     * Each row gets a fifth of the view height, at least 1 so drags made before layout do not
     * divide by a zero height.
     */
    private int itemHeight() {
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    private void move(int steps) {
        if (data.isEmpty()) {
            return;
        }
        int index = centerIndex + steps;
        if (circle) {
            // The double modulo maps negative values back into range. With 5 items, -2 gives (-2 %
            // 5 + 5) % 5 = 3, and 7 gives 2.
            index = ((index % data.size()) + data.size()) % data.size();
        } else {
            // Without wrapping, 7 on a 5-item list stops at 4 and -2 stops at 0.
            index = Math.max(0, Math.min(data.size() - 1, index));
        }
        centerIndex = index;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Upward finger travel gives positive steps, truncated toward zero. With 80-pixel
            // rows, a 170-pixel drag up moves 2 items.
            int steps = (int) ((lastY - event.getY()) / itemHeight());
            if (steps != 0) {
                move(steps);
                // lastY is reset only after a step, so shorter moves add up until they reach a
                // full row. Any leftover beyond whole rows is dropped.
                lastY = event.getY();
            }
        }
        // Returning true for every action keeps the following MOVE events coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        // With five rows the middle row starts at 2 * h, and the two lines frame it.
        int centerTop = h * (VISIBLE_ITEMS / 2);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
        // Offsets run from -2 to 2 around the selection. Without wrapping, rows before the first
        // item or after the last are left blank.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = centerIndex + i;
            if (circle && !data.isEmpty()) {
                index = ((index % data.size()) + data.size()) % data.size();
            }
            if (index < 0 || index >= data.size()) {
                continue;
            }
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // This is the baseline that centres the text vertically in its row; ascent is negative
            // and descent positive, so their half-sum shifts the text to the middle.
            float y = centerTop + i * h + h / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(data.get(index), getWidth() / 2f, y, textPaint);
        }
    }
}
