/*
 * Six-digit entry view in which a transparent, cursorless numeric EditText sits over a row of six
 * TextView cells and takes all input. Each text change redraws the cells from the EditText content
 * and is reported to the listener. A second callback fires once the length reaches six.
 */
package com.velnetor.normallib.base.view.passwordview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnetor.normallib.base.listener.SimpleTextWatcher;

/**
 * 六格数字密码框：一个透明输入框覆盖在六个格子上，输满 6 位时回调 onInputFinish
 */
public class GridPasswordView extends FrameLayout {

    /**
     * onTextChanged fires on every change, including the one clearPassword causes. onInputFinish
     * follows right after when the text is exactly six characters.
     */
    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private static final int LENGTH = 6;
    private final EditText editText;
    private final TextView[] cells = new TextView[LENGTH];
    private OnPasswordChangedListener listener;
    /**
     * false shows a dot for each entered digit and true shows the digit itself; refreshCells reads
     * it.
     */
    private boolean passwordVisible = false;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextSize(20);
            cells[i].setTextColor(Color.BLACK);
            cells[i].setBackgroundColor(Color.WHITE);
            // Width 0 with weight 1 gives the six cells equal widths. The 1-pixel margins let the
            // grey row background show through as grid lines.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 1, 1, 1);
            row.addView(cells[i], lp);
        }
        row.setBackgroundColor(Color.LTGRAY);
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the text at six characters, matching the number of cells.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Transparent text and background leave only the cells visible, while the EditText still
        // takes touches and keyboard input.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs whether or not a listener is set, so the cells always follow the input.
                refreshCells();
                String psw = s.toString();
                if (listener != null) {
                    listener.onTextChanged(psw);
                    if (psw.length() == LENGTH) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
    }

    private void refreshCells() {
        String psw = editText.getText().toString();
        for (int i = 0; i < LENGTH; i++) {
            // Cell i is filled only when i is below the text length: with "123", cells 0-2 show
            // content and cells 3-5 are blank.
            cells[i].setText(i < psw.length() ? (passwordVisible ? String.valueOf(psw.charAt(i)) : "●") : "");
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return editText.getText().toString();
    }

    public void clearPassword() {
        editText.setText("");
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * @param visible true 时显示明文（短信验证码），false 显示圆点
     */
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        refreshCells();
    }

    public void forceInputViewGetFocus() {
        // The focusable flags are set first because requestFocus has no effect on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
