/*
 * EditText that drops emoji-like characters from text as it is typed or pasted, using an extra
 * InputFilter placed after the filters already set.
 */
package com.velnetor.normallib.wallet.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 过滤表情符号的输入框
 */
public class NoEmojiEditText extends EditText {

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] existing = getFilters();
        // Copying the existing array keeps filters already set, such as a maximum length, in
        // force, with this one run last.
        InputFilter[] filters = Arrays.copyOf(existing, existing.length + 1);
        filters[existing.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    int type = Character.getType(c);
                    // Surrogate halves, which make up every character outside the Basic
                    // Multilingual Plane, and OTHER_SYMBOL characters are dropped. For example,
                    // "a" followed by a two-unit emoji keeps only "a".
                    if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                        sb.append(c);
                    }
                }
                // Returning null tells the framework to accept the source unchanged, spans
                // included. A replacement string is returned only when something was removed.
                return sb.length() == end - start ? null : sb.toString();
            }
        };
        setFilters(filters);
    }
}
