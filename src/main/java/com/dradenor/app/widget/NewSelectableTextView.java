/*
 * Lets the user mark a span of text by long-pressing and dragging, then shows a caller-supplied
 * menu beside it. ACTION_DOWN posts longPressRunnable, which sets anchorOffset and starts
 * selecting; moves update dragOffset; the lift ends selecting and either shows the popup or drops
 * an empty span. The two offsets index getText() in either order, getCursorSelection orders them,
 * and onDraw paints the span behind the text while showSelection is set. No menu appears until
 * setPopupMenuView has been called.
 */
package com.dradenor.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 划线题的文字控件: 长按一处开始选择, 按住拖动改变选择范围, 松手后在选中文字上方弹出菜单
 * (setPopupMenuView 设置的 View)。选中范围画在文字下面, 文字本身不变。
 */
public class NewSelectableTextView extends AppCompatTextView {

    public int selectionColor = 0x6633B5E5;
    /** 长按处的位置(锚点)和拖动到的位置, -1 表示没有选择 */
    public int anchorOffset = -1;
    public int dragOffset = -1;
    /**
     * selecting is true only from the long press firing until the finger lifts or the gesture is
     * cancelled; showSelection governs painting alone.
     */
    public boolean selecting;
    public boolean showSelection;
    public float downX;
    public float downY;
    public View popupMenuView;
    public PopupWindow popupWindow;
    public final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path selectionPath = new Path();

    /**
     * Posted on each ACTION_DOWN and run after the long-press timeout unless a move past touch
     * slop, ACTION_UP or ACTION_CANCEL removes it first.
     */
    public final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            int offset = getOffsetForPosition(downX, downY);
            if (offset < 0 || getText().length() == 0) {
                return;
            }
            selecting = true;
            anchorOffset = offset;
            // The first span covers one character, capped at the text end; e.g. pressing the last
            // of 10 characters gives anchor 9, drag 10.
            dragOffset = Math.min(offset + 1, getText().length());
            showSelection = true;
            if (getParent() != null) {
                // Stops a scrolling parent from taking the following moves, so dragging extends
                // the span instead.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            invalidate();
        }
    };

    public NewSelectableTextView(Context context) {
        this(context, null);
    }

    public NewSelectableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NewSelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDefaultSelectionColor(int color) {
        selectionColor = color;
        invalidate();
    }

    public void setPopupMenuView(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupMenuView = view;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 当前选择, start 不大于 end。
     */
    public SelectionInfo getCursorSelection() {
        if (anchorOffset < 0) {
            return new SelectionInfo("", 0, 0);
        }
        // e.g. anchor 8, drag 3 gives start 3, end 8, the same as dragging the other way.
        int start = Math.min(anchorOffset, dragOffset);
        int end = Math.max(anchorOffset, dragOffset);
        return new SelectionInfo(getText().subSequence(start, end), start, end);
    }

    /**
     * 收起弹出菜单和选中底色, 选择本身保留。
     */
    public void hideCursor() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Only painting stops; both offsets remain, so getCursorSelection still returns the last
        // span after the menu closes.
        showSelection = false;
        invalidate();
    }

    public void removeSelection() {
        anchorOffset = -1;
        dragOffset = -1;
        selecting = false;
        showSelection = false;
        invalidate();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // 换了文字, 旧的选择范围就不再对应
        anchorOffset = -1;
        dragOffset = -1;
        showSelection = false;
        super.setText(text, type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch hides the old menu and highlight; the old offsets stay until a
                // new long press or removeSelection replaces them.
                hideCursor();
                downX = event.getX();
                downY = event.getY();
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selecting) {
                    int offset = getOffsetForPosition(event.getX(), event.getY());
                    if (offset >= 0 && offset != dragOffset) {
                        dragOffset = offset;
                        invalidate();
                    }
                } else if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Moving past touch slop before the timeout cancels the long press, so a swipe
                    // never starts a selection.
                    removeCallbacks(longPressRunnable);
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                if (selecting) {
                    selecting = false;
                    // Equal offsets mean the drag came back to the anchor, so the empty span is
                    // dropped instead of offered.
                    if (anchorOffset != dragOffset) {
                        showPopupMenu();
                    } else {
                        removeSelection();
                    }
                } else {
                    // Without a selection the lift counts as a click, since returning true on
                    // ACTION_DOWN bypassed TextView's own handling.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                selecting = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 菜单放在选中文字第一行的上方, 上方放不下时放在该行下方。
     */
    public void showPopupMenu() {
        Layout layout = getLayout();
        // Returns without showing anything if no menu view was set, the text is not laid out or
        // the view is not attached.
        if (popupWindow == null || layout == null || getWindowToken() == null) {
            return;
        }
        showSelection = true;
        invalidate();
        int start = Math.min(anchorOffset, dragOffset);
        int line = layout.getLineForOffset(start);
        int[] location = new int[2];
        getLocationInWindow(location);
        popupMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int x = location[0] + getTotalPaddingLeft() + (int) layout.getPrimaryHorizontal(start) - getScrollX();
        int lineTop = location[1] + getTotalPaddingTop() + layout.getLineTop(line) - getScrollY();
        // e.g. a line top at window y 300 and a 120 px menu puts it at 180; a line top of 80 gives
        // -40, so the fallback below is used.
        int y = lineTop - popupMenuView.getMeasuredHeight();
        if (y < 0) {
            y = lineTop + layout.getLineBottom(line) - layout.getLineTop(line);
        }
        if (popupWindow.isShowing()) {
            // A new span while the menu shows moves it; -1 keeps its current size.
            popupWindow.update(x, y, -1, -1);
        } else {
            popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (showSelection && layout != null && anchorOffset >= 0 && anchorOffset != dragOffset) {
            selectionPath.reset();
            layout.getSelectionPath(Math.min(anchorOffset, dragOffset), Math.max(anchorOffset, dragOffset), selectionPath);
            selectionPaint.setColor(selectionColor);
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            canvas.drawPath(selectionPath, selectionPaint);
            canvas.restore();
        }
        // Drawing the highlight first lets the text paint over it.
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending long press and any open popup once the view leaves its window.
        removeCallbacks(longPressRunnable);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 一次选择: 选中的文字和它在全文中的起止位置。
     */
    public static class SelectionInfo {
        public CharSequence selectedText;
        public int start;
        public int end;

        public SelectionInfo(CharSequence selectedText, int start, int end) {
            this.selectedText = selectedText;
            this.start = start;
            this.end = end;
        }

        public CharSequence getSelectedText() {
            return selectedText;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }
}
