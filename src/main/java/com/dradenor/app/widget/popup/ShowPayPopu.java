/*
 * Shows a payment-method popup with two selectable rows and a pay button. Tapping a row stores
 * that row's label in type and moves the selected icon to it. Tapping pay starts the slide-out and
 * sends the current type to the listener. The window is dismissed when the slide-out ends.
 * showPopup dims the host window, and the dismiss listener restores it.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradenor.app.R;

import com.dradenor.app.widget.popup.BasePopup;

public class ShowPayPopu extends BasePopup implements View.OnClickListener {

    public Animation startAnimation;
    public Animation closeAnimation;
    /**
     * Matches the row the constructor marks as selected, so paying without touching a row sends
     * this label.
     */
    public String type="支付宝";
    public LinearLayout parent;
    public TextView tvPayAtonce;
    public LinearLayout lineAliPay, lineWeiXinPay;
    public ImageView ivWeiXinPay, ivAliPay;

    public ShowPayPopu(Activity activity) {
        super(activity);
        parent = (LinearLayout) getView().findViewById(R.id.parent);
        ivWeiXinPay = (ImageView) getView().findViewById(R.id.iv_wei_xin_pay);
        ivAliPay = (ImageView) getView().findViewById(R.id.iv_alipay);
        // icon_entry marks the selected row and icon_empty the unselected one. This initial state
        // agrees with the default type.
        ivAliPay.setBackgroundResource(R.mipmap.icon_entry);
        ivWeiXinPay.setBackgroundResource(R.mipmap.icon_empty);
        getView().findViewById(R.id.tv_pay_at_once).setOnClickListener(this);
        getView().findViewById(R.id.line_alipay).setOnClickListener(this);
        getView().findViewById(R.id.line_wei_xin_pay).setOnClickListener(this);
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        // The animations and their listener are created here, alongside inflating the layout,
        // instead of in the constructor.
        startAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        closeAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal is deferred until the slide-out finishes, which then triggers the
                // alpha reset registered in showPopup.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        View view = inflater.inflate(R.layout.popup_pay, null);
        return view;
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // Unlike the other popups, touches outside can close this one; it then dismisses without
        // the slide-out.
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Sets the host window's alpha; 1 restores full opacity. getContext() must return an Activity.
     */
    public void backGroundAphl(float bgAlpha) {
        WindowManager.LayoutParams lp = getContext().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getContext().getWindow().setAttributes(lp);
    }

    @Override
    public void showPopup(View parentView, int gravity) {
        parent.clearAnimation();
        parent.startAnimation(startAnimation);
        backGroundAphl(0.7f);
        popupWindow.showAtLocation(parentView, gravity, 0, 0);
        popupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭PopupWindow时，背景变亮
                backGroundAphl(1);
            }
        });

    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_at_once:
                parent.clearAnimation();
                // The close animation starts before the listener call. The listener still runs
                // before the window is dismissed, because dismissal waits for the animation to
                // end.
                parent.startAnimation(closeAnimation);
                if (confirmOnClickListener != null)
                    confirmOnClickListener.onPay(type);
                break;
            case R.id.line_alipay:
                // Each row sets type to its own label and swaps the two icons, so only one looks
                // selected.
                type = "支付宝";
                ivAliPay.setBackgroundResource(R.mipmap.icon_entry);
                ivWeiXinPay.setBackgroundResource(R.mipmap.icon_empty);
                break;
            case R.id.line_wei_xin_pay:
                type = "微信";
                ivWeiXinPay.setBackgroundResource(R.mipmap.icon_entry);
                ivAliPay.setBackgroundResource(R.mipmap.icon_empty);
                break;
        }
    }

    public ConfirmOnClickListener confirmOnClickListener;

    public void setConfirmOnClickListener(ConfirmOnClickListener confirmOnClickListener) {
        this.confirmOnClickListener = confirmOnClickListener;
    }

    /**
     * payType receives the label stored in type when pay was tapped.
     */
    public interface ConfirmOnClickListener {
        void onPay(String payType);
    }

}
