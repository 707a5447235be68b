/*
 * Vertical layout built in code from a small label TextView above a single-line EditText. The
 * android:hint text becomes the label. focus(boolean) shows it either above the field or as the
 * EditText hint, and runs on every focus change, after every text change, and once at
 * construction.
 */
package com.velnetor.normallib.base.view.floattextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.normallib.base.listener.SimpleTextWatcher;

/**
 * 浮动标签输入框：输入框为空且未获焦点时标签作为提示显示在框内，否则浮到输入框上方
 */
public class FloatingLabelTextView extends LinearLayout {

    private final TextView labelView;
    private final EditText editText;
    private final CharSequence label;

    public FloatingLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Reads only android:hint from the XML attributes; label stays null when none is set.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        label = a.getText(0);
        a.recycle();
        labelView = new TextView(context);
        labelView.setText(label);
        labelView.setTextSize(12);
        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(labelView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focus(hasFocus);
            }
        });
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Passes the current focus state, so setText("") on an unfocused field moves the
                // label back into the hint.
                focus(editText.hasFocus());
            }
        });
        focus(false);
    }

    /**
     * @param floating true 时标签浮在上方；输入框有内容时标签总在上方
     */
    public void focus(boolean floating) {
        // Text in the field wins over focus: with text "12" and no focus, the label still shows
        // above.
        boolean up = floating || editText.getText().length() > 0;
        // INVISIBLE rather than GONE keeps the label's height, so the EditText does not shift when
        // the label appears.
        labelView.setVisibility(up ? VISIBLE : INVISIBLE);
        editText.setHint(up ? null : label);
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public EditText getEditText() {
        return editText;
    }
}
