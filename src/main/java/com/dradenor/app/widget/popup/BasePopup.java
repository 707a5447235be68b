/*
 * Base for popups built on PopupWindow. The constructor asks the subclass for its content view,
 * wraps it in a PopupWindow of the given size (full window by default), and then lets the subclass
 * set the window's attributes. Both hooks run inside this constructor, so a subclass's own field
 * initializers have not run yet when they are called.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗父类：构造时由子类生成内容视图并设置PopupWindow属性，默认铺满整个窗口
 */
public abstract class BasePopup {

    public Activity context;
    public View view;
    public PopupWindow popupWindow;

    public BasePopup(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopup(Activity context, int width, int height) {
        this.context = context;
        // setContextView runs before the window exists, so it must not use popupWindow.
        view = setContextView(LayoutInflater.from(context));
        popupWindow = new PopupWindow(view, width, height);
        setPopupAttrs(popupWindow);
    }

    public abstract void setPopupAttrs(PopupWindow popupWindow);

    public abstract View setContextView(LayoutInflater inflater);

    public void showPopup(View parent) {
        showPopup(parent, Gravity.CENTER);
    }

    /**
     * 以本页面中id为viewId的视图为父视图显示
     */
    public void showPopup(int viewId) {
        // The id is looked up in the activity's current layout, and the popup is centred on it
        // with no offset.
        popupWindow.showAtLocation((View) context.findViewById(viewId), Gravity.CENTER, 0, 0);
    }

    public void showPopup(View parent, int gravity) {
        popupWindow.showAtLocation(parent, gravity, 0, 0);
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    /**
     * 点击该视图关闭弹窗
     */
    public void setClosePopupListener(View closeView) {
        // Replaces any click listener already set on closeView.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    public View getView() {
        return view;
    }

    public Activity getContext() {
        return context;
    }
}
