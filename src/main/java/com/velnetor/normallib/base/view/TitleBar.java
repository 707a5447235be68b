/*
 * Inflates the wallet title bar layout into itself when constructed, then hands out its back view
 * and lets callers set the title text.
 */
package com.velnetor.normallib.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.normallib.R;

/**
 * 钱包页面标题栏：返回键（iv_back）、居中标题、右侧可选图标（titleBar_tv_right）
 */
public class TitleBar extends RelativeLayout {

    private final View ivBack;
    private final TextView tvTitle;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated views its children, so the findViewById calls
        // below can only find them after this line.
        LayoutInflater.from(context).inflate(R.layout.jrmf_w_title_bar, this, true);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    public View getIvBack() {
        return ivBack;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
