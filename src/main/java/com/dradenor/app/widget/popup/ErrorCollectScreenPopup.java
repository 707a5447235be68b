/*
 * Slide-in filter panel offering six options below an anchor view, each dispatched to its own
 * listener method. The constructor stores the listener, and init binds clicks on the six option
 * views and on the root, then loads the right-side push animations. showPopup keeps the activity
 * undimmed, sizes the window and shows it as a dropdown. Every close, from a tap or from
 * dismissPopup, plays closeAnimation, and the window is dismissed only when that animation ends.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dradenor.app.R;

import com.dradenor.app.widget.popup.BasePopup;

public class ErrorCollectScreenPopup extends BasePopup implements View.OnClickListener{

    public RelativeLayout parent;
    public Animation startAnimation;
    public Animation closeAnimation;
    /**
     * May be null. In that case a tap still closes the panel but no option is reported.
     */
    public OnClickeListener listenner;

    public ErrorCollectScreenPopup(Activity context, OnClickeListener listener) {
        super(context);
        this.listenner = listener;
        init();
    }

    private void init() {
        // getView() must already return the inflated layout here, which means it is built during
        // super(context).
        parent = (RelativeLayout) getView().findViewById(R.id.parent);
        // The root is clickable too, so a tap on its empty area closes the panel without choosing
        // an option.
        parent.setOnClickListener(this);
        getView().findViewById(R.id.tv_day).setOnClickListener(this);
        getView().findViewById(R.id.tv_week).setOnClickListener(this);
        getView().findViewById(R.id.tv_three_day).setOnClickListener(this);
        getView().findViewById(R.id.tv_month).setOnClickListener(this);
        getView().findViewById(R.id.tv_three_month).setOnClickListener(this);
        getView().findViewById(R.id.tv_all).setOnClickListener(this);
        startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_in_form_right);
        closeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_out_to_right);
        // Dismissing only at the end of the slide-out keeps the animation visible. Until then, the
        // window stays open and focusable.
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void showPopup(View v) {
        parent.clearAnimation();
        // Alpha 1 leaves the activity undimmed, and the dismiss listener also restores 1.0, so the
        // panel never changes the activity's brightness.
        backGroundAphl(1f);
        parent.startAnimation(startAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backGroundAphl(1.0f);
            }
        });
        //android 7.0版本
        if (Build.VERSION.SDK_INT < 24) {
            popupWindow.showAsDropDown(v);
        } else {
            Rect rect = new Rect();
            // rect.bottom is the anchor's lower edge in global coordinates, the same scale as
            // heightPixels.
            v.getGlobalVisibleRect(rect);
            int h = v.getResources().getDisplayMetrics().heightPixels
                    - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(v);
        }
    }

    @Override
    public void dismissPopup() {
        // Replaces the base dismissal, so callers closing the panel get the slide-out, and the
        // window closes in onAnimationEnd.
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
    }

    @Override
    public void onClick(View v) {
        parent.clearAnimation();
        // The close animation starts before the listener check, so every tap closes the panel,
        // even when no listener is set or the view is the root.
        parent.startAnimation(closeAnimation);
        if(listenner !=null){
            switch (v.getId()) {
                case R.id.tv_day:
                    listenner.day();
                    break;
                case R.id.tv_week:
                    listenner.week();
                    break;
                case R.id.tv_three_day:
                    listenner.three();
                    break;
                case R.id.tv_month:
                    listenner.month();
                    break;
                case R.id.tv_three_month:
                    listenner.threeMonth();
                    break;
                case R.id.tv_all:
                    listenner.all();
                    break;
            }
        }
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popup_error_collect_screen, null);
        return view;
    }


    /**
     *设置添加屏幕的背景透明度
     */
    public void backGroundAphl(float bgAlpha){
        WindowManager.LayoutParams lp = getContext().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getContext().getWindow().setAttributes(lp);
    }

    public interface OnClickeListener{
        void day();
        void week();
        void three();
        void month();
        void threeMonth();
        void all();
    }
}
