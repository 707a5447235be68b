/*
 * Shows an action menu below an anchor view with delete, draft and quick entries. Every click on
 * the menu or its backdrop starts the slide-out, tells the listener which entry was chosen and
 * reports a dismiss; the end of the slide-out removes the window. Unlike the other popups it does
 * not dim the host window, since both the show path and the dismiss path set alpha to 1.0.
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

public class IndicatePopup extends BasePopup implements View.OnClickListener {
    public RelativeLayout parent;
    public Animation startAnimation;
    public Animation closeAnimation;
    /**
     * Set once in the constructor; init, showPopup and the click paths use it after that.
     */
    public OnClickeListener listenner;

    public IndicatePopup(Activity activity, OnClickeListener listenner) {
        super(activity);
        this.listenner = listenner;
        init();
    }

    private void init() {
        parent = (RelativeLayout) getView().findViewById(R.id.parent);
        // parent, root and the three icons all route to onClick.
        parent.setOnClickListener(this);
        getView().findViewById(R.id.iv_delete).setOnClickListener(this);
        getView().findViewById(R.id.iv_draft).setOnClickListener(this);
        getView().findViewById(R.id.iv_quick).setOnClickListener(this);
        getView().findViewById(R.id.parent).setOnClickListener(this);
        getView().findViewById(R.id.root).setOnClickListener(this);
        startAnimation= AnimationUtils.loadAnimation(getContext(), R.anim.push_in_form_right);
        closeAnimation= AnimationUtils.loadAnimation(getContext(), R.anim.push_out_to_right);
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
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Unlike the other popups here, touches outside the window are allowed to close it.
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.pop_indicate, null);
    }

    @Override
    public void showPopup(View anchor) {
        parent.clearAnimation();
        // Alpha 1.0 leaves the host window fully opaque, so this popup shows without dimming.
        backGroundAphl(1.0f);
        parent.startAnimation(startAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backGroundAphl(1.0f);
            }
        });
        // Before Android N the height stays MATCH_PARENT, as set in setPopupAttrs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchor);
        } else {
            // limit the height to the space below the anchor
            Rect r = new Rect();
            anchor.getGlobalVisibleRect(r);
            // With a 1920-pixel screen and an anchor whose visible bottom is at 300, the popup
            // gets a height of 1620 pixels.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - r.bottom;
            popupWindow.setHeight(h);
            popupWindow.showAsDropDown(anchor);
        }

    }

    @Override
    public void dismissPopup() {
        // Reports dismiss to the listener before the slide-out starts; the window itself goes away
        // when closeAnimation ends.
        listenner.dismiss();
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
    }

    @Override
    public void onClick(View view) {
        // Any click closes the menu first, whichever view was tapped.
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
        if (listenner!=null){
            // parent has no case here, so a backdrop tap reports only the dismiss below; each icon
            // reports its action and then dismiss, e.g. tapping iv_draft calls draft() and then
            // dismiss().
            switch (view.getId()) {
                case R.id.iv_delete:
                    listenner.delete();
                    break;
                case R.id.iv_draft:
                    listenner.draft();
                    break;
                case R.id.iv_quick:
                    listenner.quick();
                    break;
                case R.id.root:
                    listenner.dismiss();
                    break;
            }
        }
     // Runs after every click except on root, which already reported dismiss above, even when
     // the listener is null.
     if (view.getId() != R.id.root) listenner.dismiss();
    }

    public void backGroundAphl(float alp){
        WindowManager.LayoutParams window = getContext().getWindow().getAttributes();
        window.alpha = alp;
        getContext().getWindow().setAttributes(window);
    }
    /**
     * Action callbacks; dismiss is called once per click and also from dismissPopup.
     */
    public interface OnClickeListener{
        void draft();
        void delete();
        void quick();
        void dismiss();
    }
}
