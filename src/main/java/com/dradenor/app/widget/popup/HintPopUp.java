/*
 * Builds a simple prompt with a title, a message and cancel and confirm buttons, whose taps go to
 * an optional listener. setContextView inflates the layout, keeps the four text views and wires
 * the clicks, so the setters only work after it has run. Tapping the backdrop dismisses the popup,
 * while the buttons leave closing to the listener.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradenor.app.R;

import com.dradenor.app.widget.popup.BasePopup;

public class HintPopUp extends BasePopup{
    /**
     * These defaults are not written to the views; until a setter runs, the views show the
     * layout's own text.
     */
    public String stringTitle = "提示";
    public String stringContent = "交易完成";
    public String stringCancel = "暂不评价";
    public String stringConfirm = "马上评价";
    public TextView title;
    public TextView content;
    public TextView cancel;
    public TextView confirm;

    public HintPopUp(Activity activity) {
        super(activity);
    }

    public void setCancleOrConfirmListener(CancleOrConfirmListener cancleOrConfirmListener) {
        this.cancleOrConfirmListener = cancleOrConfirmListener;
    }

    public interface CancleOrConfirmListener{
        void cancel();

        void confirm(String content);
    }

    public CancleOrConfirmListener cancleOrConfirmListener;

    /**
     * Adds no window settings of its own.
     */
    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popup_hint, null);
        title = (TextView)view.findViewById(R.id.title);
        content = (TextView)view.findViewById(R.id.content);
        cancel= (TextView) view.findViewById(R.id.cancel);
        confirm =(TextView) view.findViewById(R.id.confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both button handlers do nothing when no listener is set, and neither handler
                // dismisses the popup.
                if (cancleOrConfirmListener != null)
                cancleOrConfirmListener.cancel();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the last value given to setStringContent, or the field's default if none
                // was given, rather than the text read from the view.
                if (cancleOrConfirmListener != null)
                cancleOrConfirmListener.confirm(stringContent);
            }
        });
        // A tap on the parent layout outside the card closes the popup through dismissPopup.
        view.findViewById(R.id.parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        // consumes clicks on the card so they do not reach the dismissing parent
        view.findViewById(R.id.card_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    /**
     * The setters write to views created in setContextView, so they only work after inflation.
     * This setter hides the title when it is empty and shows it otherwise.
     */
    public void setStringTitle(String stringTitle) {
        this.stringTitle = stringTitle;
        title.setText(stringTitle);
        if (TextUtils.isEmpty(stringTitle)){
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
        }
    }

    public void setStringCancel(String stringCancel) {
        this.stringCancel = stringCancel;
        // A null argument throws NullPointerException here. The green color set for this exact
        // label is not reset when a different label is set later.
        if (stringCancel.equals("继需做题")){
            cancel.setTextColor(Color.GREEN);
        }
        cancel.setText(stringCancel);
    }

    public void setStringConfirm(String stringConfirm) {
        this.stringConfirm = stringConfirm;
        confirm.setText(stringConfirm);
    }

    public void setStringContent(String stringContent) {
        this.stringContent = stringContent;
        content.setText(stringContent);
    }
}
