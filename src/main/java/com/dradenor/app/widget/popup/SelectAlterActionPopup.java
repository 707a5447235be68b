/*
 * Shows a bottom action sheet with three actions and a tinted backdrop. It reports the chosen
 * action string to a listener and then slides the sheet out. Once the slide-out ends, the window
 * is dismissed and onEditChange is sent. Views and click handling are bound to this object through
 * ButterKnife annotations when the content view is inflated.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dradenor.app.R;

import com.dradenor.app.widget.popup.BasePopup;

public class SelectAlterActionPopup extends BasePopup {
    public OnItemSelectLisener onItemSelectLisener;
    /**
     * The backdrop area: it is tinted while shown and tapping it closes the popup.
     */
    @BindView(R.id.top_layout)
    public LinearLayout topLayout;
    @BindView(R.id.alter)
    public TextView alter;
    @BindView(R.id.add)
    public TextView add;
    @BindView(R.id.delete)
    public TextView delete;
    /**
     * The sheet that the slide-in and slide-out animations run on.
     */
    @BindView(R.id.parent)
    public View parent;
    public Animation startAnimation;
    public Animation closeAnimation;

    public SelectAlterActionPopup(Activity activity) {
        super(activity);
        startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_in_form_bottom);
        closeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_out_form_bottom);

        // The tint is cleared as soon as the slide-out starts, so the sheet does not slide away
        // over a dark backdrop.
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                topLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onEditChange is only sent after the window is dismissed following an action tap.
                // A backdrop tap dismisses directly and never reaches this point.
                popupWindow.dismiss();
                if (onItemSelectLisener!=null)
                    onItemSelectLisener.onEditChange();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Action buttons report their string first and then start the close animation, so the listener
     * hears about the choice before the window goes away.
     */
    @OnClick({R.id.top_layout, R.id.alter, R.id.add, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_layout:
                // Closes at once, with no animation and no listener call.
                popupWindow.dismiss();
                break;
            case R.id.add:
                if (onItemSelectLisener != null)
                    onItemSelectLisener.onItemSelect("add");
                parent.startAnimation(closeAnimation);
                break;
            case R.id.alter:
                if (onItemSelectLisener != null)
                    onItemSelectLisener.onItemSelect("update");
                parent.startAnimation(closeAnimation);
                break;
            case R.id.delete:
                if (onItemSelectLisener != null)
                    onItemSelectLisener.onItemSelect("delete");
                parent.startAnimation(closeAnimation);
                break;
        }
    }


    @Override
    public View setContextView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popup_select_alter_action, null);
        // Binding here assigns the annotated fields and routes their clicks to onViewClicked. The
        // fields are only usable after this view has been inflated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {

    }

    @Override
    public void showPopup(int parentViewId) {
        // The base class shows the window first; the tint and slide-in are then applied to the
        // visible views.
        super.showPopup(parentViewId);
        parent.clearAnimation();
        // Tints the backdrop while the sheet is shown; the close animation's start resets it to
        // transparent.
        topLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_2c000000));
        parent.startAnimation(startAnimation);
    }

    public void setOnItemSelectLisener(OnItemSelectLisener onItemSelectLisener) {
        this.onItemSelectLisener = onItemSelectLisener;
    }

    /**
     * onItemSelect receives "add", "update" or "delete". onEditChange fires after an action's
     * close animation has dismissed the window.
     */
    public interface OnItemSelectLisener {
        void onItemSelect(String action);
        void onEditChange();
    }
}
