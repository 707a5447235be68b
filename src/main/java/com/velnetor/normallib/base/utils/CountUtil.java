/*
 * CountDownTimer that disables a TextView and shows the seconds left, then enables it again and
 * restores its colour when time runs out.
 */
package com.velnetor.normallib.base.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复
 */
public class CountUtil extends CountDownTimer {

    private final TextView textView;
    /**
     * 0：倒计时时文字变灰；其它值保持原来的文字颜色
     */
    private final int style;
    /**
     * Captured at construction, so onFinish restores the colour the view had when this timer was
     * created.
     */
    private final int originColor;

    public CountUtil(long millisInFuture, long countDownInterval, TextView textView, int style) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.style = style;
        this.originColor = textView.getCurrentTextColor();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setEnabled(false);
        if (style == 0) {
            textView.setTextColor(Color.GRAY);
        }
        // Integer division truncates, so 59,500ms left shows 59.
        textView.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setEnabled(true);
        // Restores the colour for every style, including style 0, which turned the text grey.
        textView.setTextColor(originColor);
        textView.setText("重新发送");
    }
}
