/*
 * Turns a non-editable text field into a long-press-and-drag text selector that reports the chosen
 * text to a listener. A touch down records the character offset under the finger as the anchor,
 * clears any highlight and sends an empty string. Move events decide whether the press has become
 * a long press, then extend the selection from the anchor and repaint it with a highlight span.
 * Lifting the finger after a long press sends the selected substring. The gesture flags and the
 * anchor offset are fields shared across touch events, so each gesture relies on starting with a
 * down event.
 */
package com.dradenor.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatEditText;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MotionEvent;

import app.util.ScreenUtils;

public class FreeTextView extends AppCompatEditText {

    public Vibrator     mVibrator;
    public onTextSelectedListener listener;
    public int     screenWidth;
    public int     screenHeight;
    /**
     * Whether the current press can still become a long press; it is cleared once the finger
     * strays more than mSpacing on both axes before the hold time is reached.
     */
    public boolean effective    = false;
    public boolean isLongPress  = true;
    /**
     * Limits the vibration to one per long press.
     */
    public boolean isVibration  = false;
    /**
     * Movement tolerance of a ninth of the screen width, e.g. 120 px on a screen 1080 px wide.
     */
    public int     mSpacing;
    public int     defaultColor;
    /**
     * Character offset under the finger at touch down; it stays the fixed end of the selection
     * while dragging.
     */
    public int     off;
    private float  mDownX;
    private float  mDownY;

    public FreeTextView(Context context) {
        this(context, null);
    }

    public FreeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @Override
    public boolean getDefaultEditable() {
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
    }

    private void initialize() {
        setGravity(Gravity.TOP);
        this.setBackgroundColor(Color.WHITE);
        // Captured before any spans are applied, so reSetTextColor can restore the starting color.
        this.defaultColor = getCurrentTextColor();
        int[] screenSize = ScreenUtils.getScreenSize(getContext());
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        mSpacing = screenWidth / 9;
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        Layout layout = getLayout();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                isLongPress = false;
                isVibration = false;
                effective = true;
                mDownX = x;
                mDownY = y;
                // Adding the scroll offset turns the touch y into a content coordinate, e.g. y 50
                // with scrollY 200 looks up the line at 250.
                int line = layout.getLineForVertical(getScrollY() + (int) y);
                off = layout.getOffsetForHorizontal(line, (int) x);
                Selection.setSelection(getEditableText(), off);
                reSetTextColor();
                if (listener != null) {
                    // An empty string tells the listener that any earlier selection is gone.
                    listener.onTextSelected("");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    if (isLongPress) {
                        int selectionStart = Selection.getSelectionStart(getEditableText());
                        int selectionEnd = Selection.getSelectionEnd(getEditableText());
                        // Dragging backwards leaves start after end, e.g. anchor 10 dragged to 4
                        // gives 10 and 4, so min and max turn this into subSequence(4, 10).
                        int min = Math.min(selectionStart, selectionEnd);
                        int max = Math.max(selectionStart, selectionEnd);
                        CharSequence charSequence = getEditableText().subSequence(min, max);
                        listener.onTextSelected(charSequence.toString());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // a press held for 600 ms becomes a long press that starts selecting
                if (!isLongPress && effective) {
                    if (event.getEventTime() - event.getDownTime() >= 600) {
                        isLongPress = true;
                    }
                    if (Math.abs(event.getX() - mDownX) > mSpacing && Math.abs(event.getY() - mDownY) > mSpacing) {
                        effective = false;
                    }
                }
                if (isLongPress && !isVibration) {
                    mVibrator.vibrate(30);
                    isVibration = true;
                }
                if (isLongPress) {
                    int line1 = layout.getLineForVertical(getScrollY() + (int) y);
                    int offset2 = layout.getOffsetForHorizontal(line1, (int) x);
                    Selection.setSelection(getEditableText(), off, offset2);
                    changeTextColor(Selection.getSelectionStart(getEditableText()), Selection.getSelectionEnd(getEditableText()));
                    // The new text built by changeTextColor carries no selection, so the selection
                    // is applied again.
                    Selection.setSelection(getEditableText(), off, offset2);
                }
                break;
        }
        // Consuming every event keeps the whole gesture, through the final up event, in this view.
        return true;
    }

    private void reSetTextColor() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(this.getText().toString());
        // Empty text gets no span, since its end index would be -1.
        if (this.getText().length() > 0) {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.defaultColor);
            spannableString.setSpan(foregroundColorSpan, 0, this.getText().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        this.setText(spannableString);
    }

    private void changeTextColor(int selectionStart, int selectionEnd) {
        int temp;
        // A span needs start not after end, so a backwards drag is swapped first, e.g. 10 and 4
        // become 4 and 10.
        if (selectionStart > selectionEnd) {
            temp = selectionEnd;
            selectionEnd = selectionStart;
            selectionStart = temp;
        }
        // Building from the plain string drops earlier highlight spans, so only the current range
        // stays highlighted.
        SpannableStringBuilder ssb = new SpannableStringBuilder(this.getText().toString());
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.WHITE);
        BackgroundColorSpan colorSpan = new BackgroundColorSpan(Color.CYAN);
        ssb.setSpan(fcs, selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan, selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.setText(ssb);
    }

    public void setListener(onTextSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the selected text after a long-press drag ends, and an empty string when a new
     * touch begins.
     */
    public interface onTextSelectedListener {
        void onTextSelected(String text);
    }
}
