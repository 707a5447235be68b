/*
 * Title bar that inflates its layout into itself and exposes the back icon and the title. The
 * title starts from the android:text XML attribute and setTitle replaces it; screens attach their
 * back handling through getIvBack.
 */
package com.velnetor.normallib.rp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnetor.normallib.R;

/**
 * 红包页面标题栏：返回键（iv_back）与居中标题，标题可用 android:text 设定
 */
public class ActionBarView extends RelativeLayout {

    private final View ivBack;
    private final TextView tvTitle;

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.jrmf_rp_actionbar, this, true);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Only android:text is requested, so it sits at index 0. The TypedArray is recycled right
        // after it is read.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
    }

    public View getIvBack() {
        return ivBack;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
