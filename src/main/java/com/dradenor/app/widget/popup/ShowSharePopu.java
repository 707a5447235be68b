/*
 * Shows a full-screen share chooser that slides in from the bottom and dims the host window while
 * it is open. The constructor looks up the three share rows in the inflated view and sends their
 * clicks to onClick. onClick records a channel string (QQ, WEIXIN or EMAIL) in type and passes it
 * to the listener set through setshareOnClickListener. showPopup starts the slide-in, lowers the
 * window alpha to 0.7 and installs a dismiss listener that sets it back to 1.0.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dradenor.app.R;

import com.dradenor.app.widget.popup.BasePopup;

/**
 * QQ/微信/email 玩分享
 */
public class ShowSharePopu extends BasePopup implements View.OnClickListener {
    public Animation startAnimation;
    public Animation closeAnimation;
    public LinearLayout parent;
    public LinearLayout line_share_qq;
    public LinearLayout line_share_wei_xin;
    public LinearLayout line_share_email;
    /**
     * Holds the last chosen channel. It starts as QQ and keeps its previous value if a click comes
     * from a view whose id matches none of the three cases.
     */
    public String type;
    public ShowSharePopu(Activity context) {
        super(context);
        type = "QQ";
        // These lookups come after super(context), so they rely on getView() returning the
        // inflated layout once the base constructor has finished.
        parent = (LinearLayout) getView().findViewById(R.id.parent);
        line_share_qq = (LinearLayout) getView().findViewById(R.id.line_share_qq);
        line_share_wei_xin = (LinearLayout) getView().findViewById(R.id.line_share_wei_xin);
        line_share_email = (LinearLayout) getView().findViewById(R.id.line_share_email);
        line_share_qq.setOnClickListener(this);
        line_share_wei_xin.setOnClickListener(this);

        line_share_email.setOnClickListener(this);
    }

    @Override
    public void setPopupAttrs(PopupWindow pw) {
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹框的背景
        pw.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可点击
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        // The end callback of closeAnimation dismisses popupWindow, so a close that goes through
        // this animation lets the slide-out finish before the window goes away.
        startAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        closeAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupWindow.dismiss();

            }
        });
        return inflater.inflate(R.layout.popup_share, null);
    }

    @Override
    public void showPopup(View clickView, int clickFlag) {
        // Clearing first stops any unfinished animation, so the slide-in starts again from the
        // beginning on every show.
        parent.clearAnimation();
        parent.startAnimation(startAnimation);
        this.backGroundAphl(0.7f);
        popupWindow.showAtLocation(clickView, clickFlag, 0, 0);
        // The dismiss listener restores full opacity however the window closes, including through
        // outside touches, because setOutsideTouchable is true.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ShowSharePopu.this.backGroundAphl(1.0f);
            }

        });
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }


    /**
     * Writes p into the alpha of the host window's layout attributes. 0.7 dims the window while
     * the popup is shown and 1.0 restores it.
     */
    public void backGroundAphl(float p) {
        WindowManager.LayoutParams wl = getContext().getWindow().getAttributes();
        wl.alpha = p;
        getContext().getWindow().setAttributes(wl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.line_share_email:
                type = "EMAIL";
                break;
            case R.id.line_share_qq:
                type = "QQ";
                break;

            case R.id.line_share_wei_xin:
                type = "WEIXIN";
                break;
        }

        // The listener is optional. When none is set, a tap only updates type.
        if (shareOnClickListener != null) {
            shareOnClickListener.share(type);
        }
    }


    public interface shareOnClickListener {
        void share(String type);
    }

    public shareOnClickListener shareOnClickListener;

    public void setshareOnClickListener(ShowSharePopu.shareOnClickListener shareOnClickListener) {
        this.shareOnClickListener = shareOnClickListener;
    }

}
