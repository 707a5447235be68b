/*
 * Shows a centred full-screen popup with a non-cyclic wheel of numeric strings built from the
 * score passed in. Confirm or cancel both start a slide-out animation on the panel. Confirm first
 * sends the wheel's current string to the listener. When the animation ends, the popup is
 * dismissed through a posted runnable. The dismiss listener then undoes the window dimming applied
 * by showPopup.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradenor.app.R;
import com.dradenor.app.ui.task.readover.adapters.SelectGradesAdapter;
import com.lorvatia.library.widget.wheel.WheelView;

import com.dradenor.app.widget.popup.BasePopup;

import java.util.ArrayList;
import java.util.List;

public class SelectPointPopup extends BasePopup implements View.OnClickListener {
    /**
     * Holds the callback that receives the selected string; it is typed as
     * LXTPopup.OnConfirmClicked, not this class's own interface.
     */
    public LXTPopup.OnConfirmClicked listenner;
    public Animation startAnimation;
    public Animation closeAnimation;
    public WheelView wheelView;
    public LinearLayout parent;
    public TextView confirm,cancel;
    public SelectGradesAdapter selectGradesAdapter;
    /**
     * One past the highest value offered on the wheel.
     */
    public int score;
    public List<String> list;
    /**
     * The score must be stored before init() runs, because init() builds the wheel's values from
     * it.
     */
    public SelectPointPopup(Activity activity,int score) {
        super(activity);
        this.score=score;
        init();

    }

    private void init() {
        parent = (LinearLayout) getView().findViewById(R.id.parent);
        confirm = (TextView) getView().findViewById(R.id.confirm);
        cancel = (TextView) getView().findViewById(R.id.cancel);
        wheelView = (WheelView) getView().findViewById(R.id.wheelView);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        list=new ArrayList<>();
        // Adds the strings 1 up to score minus 1. For score 5 the wheel shows "1" to "4", and for
        // score 1 or less the list is empty.
        for (int i=1;i<score;i++)
            list.add(String.valueOf(i));
        selectGradesAdapter=new SelectGradesAdapter(list);
        wheelView.setAdapter(selectGradesAdapter);
        // No wrap-around, and the first entry ("1") is preselected.
        wheelView.setCyclic(false);
        wheelView.setCurrentItem(0);
        startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_in_form_bottom);
        closeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_out_form_bottom);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("animation","1");

                // The dismiss is posted to the wheel's message queue, so it runs after this
                // animation callback returns rather than inside it.
                wheelView.post(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                        Log.e("animation","2");
                    }
                });
                Log.e("animation","3");

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pop_select_grades, null);
        return view;
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The background drawable and focus let the window take key events. Outside touches do not
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Sets the host window's alpha to dim or restore it; it needs getContext() to return an
     * Activity.
     */
    public void backGroundAphl(float bgAlpha) {
        WindowManager.LayoutParams lp = getContext().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getContext().getWindow().setAttributes(lp);
    }

    @Override
    public void showPopup(View parentView) {
        parent.clearAnimation();
        // Dims to 55%; the dismiss listener below restores full opacity.
        backGroundAphl((float) 0.55);
        parent.startAnimation(startAnimation);
        popupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭PopupWindow时，背景变亮
                backGroundAphl(1);
            }
        });
        // Centred with no offset; at MATCH_PARENT size this covers the whole window.
        popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismissPopup() {
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
    }

    @Override
    public void onClick(View v) {
        // Only confirm reports a value; cancel falls through and just closes.
        if (v.getId() == R.id.confirm) {
            Log.e("animation","4");
            if (listenner != null){
                Log.e("animation","5");
                // Reads the adapter item at the wheel's current index, which is the value the user
                // sees selected.
                listenner.onConfirm(selectGradesAdapter.getItem(wheelView.getCurrentItem()));

            }

        }
        Log.e("animation","6");
        // Both buttons close through the animation, and the animation-end listener does the
        // dismiss.
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
        Log.e("animation","7");

    }


    public void setOnConfirmListenner(LXTPopup.OnConfirmClicked onConfirmClicked) {
        this.listenner = onConfirmClicked;
    }

    public interface OnConfirmClicked {
        void onConfirm(String title);
    }

}
