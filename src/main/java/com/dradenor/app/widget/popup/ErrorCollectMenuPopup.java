/*
 * Slide-in menu with four actions, opened below an anchor view. The constructor stores the
 * caller's listener, and init binds the clicks and loads the right-side push animations. showPopup
 * sizes and shows the window. Each tap starts closeAnimation and then calls the matching listener
 * method. The window is dismissed only when closeAnimation ends, so dismissPopup animates out
 * rather than closing at once.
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

public class ErrorCollectMenuPopup extends BasePopup implements View.OnClickListener{

    public RelativeLayout parent;
    public Animation startAnimation;
    public Animation closeAnimation;
    /**
     * May be null. In that case taps still close the menu but report nothing.
     */
    public OnClickeListener listenner;

    public ErrorCollectMenuPopup(Activity context, OnClickeListener listener) {
        super(context);
        this.listenner = listener;
        init();
    }

    private void init() {
        // getView() must already return the inflated layout here, so it has to be built during
        // super(context).
        parent = (RelativeLayout) getView().findViewById(R.id.parent);
        // The root itself is clickable, so a tap on its empty area reaches onClick and closes the
        // menu without reporting an action.
        parent.setOnClickListener(this);
        getView().findViewById(R.id.selector_tv).setOnClickListener(this);
        getView().findViewById(R.id.download_tv).setOnClickListener(this);
        getView().findViewById(R.id.redo_tv).setOnClickListener(this);
        getView().findViewById(R.id.show_answer_tv).setOnClickListener(this);
        startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_in_form_right);
        closeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_out_to_right);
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
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void showPopup(View v) {
        parent.clearAnimation();
        // Alpha 1 keeps the activity undimmed while the menu shows, and the dismiss listener keeps
        // it there after closing.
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
            // rect.bottom is the anchor's lower edge in global coordinates, the same scale as the
            // display height it is subtracted from.
            v.getGlobalVisibleRect(rect);
            int h = v.getResources().getDisplayMetrics().heightPixels
                    - rect.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(v);
        }
    }

    @Override
    public void dismissPopup() {
        parent.clearAnimation();
        // Overrides the base dismissal to animate the content out first. The window itself closes
        // in onAnimationEnd.
        parent.startAnimation(closeAnimation);
    }

    @Override
    public void onClick(View v) {
        // The close animation starts for every click, including the parent background, before the
        // listener is checked.
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
        if(listenner !=null){
            switch (v.getId()) {
                case R.id.selector_tv:
                    listenner.onClickSelector();
                    break;
                case R.id.download_tv:
                    listenner.onClickDownload();
                    break;
                case R.id.redo_tv:
                    listenner.onClickRedo();
                    break;
                case R.id.show_answer_tv:
                    listenner.onClickShowAnswer();
                    break;
            }
        }
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popup_error_collect_menu, null);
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
        void onClickSelector();
        void onClickDownload();
        void onClickRedo();
        void onClickShowAnswer();
    }
}
