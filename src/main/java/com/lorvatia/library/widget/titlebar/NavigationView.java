/*
 * Title bar built from an inflated layout: a back button, a centre title, and a right text button
 * and image button. The constructor binds all four views and wires the back button to finish the
 * hosting Activity, which it finds by unwrapping the Context.
 */
package com.lorvatia.library.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatia.library.R;

/**
 * 标题栏：左边返回按钮（默认关闭所在的Activity），中间标题，右边文字按钮和图片按钮
 */
public class NavigationView extends RelativeLayout {

    public ImageButton backBtn;
    public TextView tvTitle;
    public TextView txtBtn;
    public ImageButton imgBtn;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates straight into this RelativeLayout (attach true), so the findViewById calls
        // below resolve against the inflated children.
        LayoutInflater.from(context).inflate(R.layout.lib_navigation_view, this, true);
        // A background set in XML wins; the theme's colorPrimary is only a fallback, and if the
        // theme lacks that attribute the bar stays transparent.
        if (getBackground() == null) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true)) {
                setBackgroundColor(value.data);
            }
        }
        backBtn = (ImageButton) findViewById(R.id.back_ibtn);
        tvTitle = (TextView) findViewById(R.id.lib_nav_title_tv);
        txtBtn = (TextView) findViewById(R.id.right_btn);
        imgBtn = (ImageButton) findViewById(R.id.right_ibtn);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) activity.finish();
            }
        });
    }

    /**
     * Follows the ContextWrapper chain, for example a ContextThemeWrapper around an Activity,
     * until it reaches an Activity. With an application context it returns null, and the back
     * button then does nothing.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTxtBtn() {
        return txtBtn;
    }

    /**
     * 右边的文字按钮
     */
    public void setRightButton(String text, OnClickListener listener) {
        // Sets the label and listener and makes the button visible, so calling this is enough to
        // show it.
        txtBtn.setText(text);
        txtBtn.setOnClickListener(listener);
        txtBtn.setVisibility(VISIBLE);
    }

    /**
     * 右边的图片按钮
     */
    public void setRightButton(int resId, OnClickListener listener) {
        imgBtn.setImageResource(resId);
        imgBtn.setOnClickListener(listener);
        imgBtn.setVisibility(VISIBLE);
    }

    public void hideBackButton() {
        backBtn.setVisibility(GONE);
    }

    /**
     * Same as setBackgroundColor on this view.
     */
    public void setBackgroundParent(int color) {
        setBackgroundColor(color);
    }
}
