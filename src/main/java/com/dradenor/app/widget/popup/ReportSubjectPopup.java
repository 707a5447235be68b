/*
 * Shows a full-screen selection panel with a three-column grid of subject items, three period
 * buttons and a confirm button. Tapping a grid item flips that item's check flag in the list
 * passed to the constructor, and tapping a period button sets typeId. Confirm sends the checked
 * ids and typeId to the listener, then plays the close animation. The window is only dismissed
 * when that animation ends. Dismissing restores the dimmed window's alpha.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskDressScreeingInfo;
import com.dradenor.app.ui.task.adapter.SubjectAdapter;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import com.dradenor.app.widget.popup.BasePopup;

import java.util.List;

/**
 * The panel view is the RelativeLayout found as R.id.parent; the slide-in and slide-out animations
 * run on it, not on the PopupWindow.
 */
public class ReportSubjectPopup extends BasePopup implements View.OnClickListener {
    public OnConfirmClicked listenner;
    public Animation startAnimation;
    public Animation closeAnimation;
    public RelativeLayout parent;
    public TextView confirm,tv_day,tv_week,tv_month;
    /**
     * Stays empty until a period button is tapped, so confirming without a choice passes "" as the
     * type.
     */
    public String typeId = "";
    public RecyclerView recyclerView;
    /**
     * Kept by reference, so the check flags set here are visible to whoever passed the list in.
     */
    public List<TaskDressScreeingInfo> list;
    /**
     * The list must be stored before init() runs, because init() hands it to the adapter and to
     * the click handlers.
     */
    public ReportSubjectPopup(Activity activity,List<TaskDressScreeingInfo> list) {
        super(activity);
        this.list=list;
        init();
    }

    private void init() {
        parent = (RelativeLayout) getView().findViewById(R.id.parent);
        confirm = (TextView) getView().findViewById(R.id.confirm);
        tv_day = (TextView) getView().findViewById(R.id.tv_day);
        tv_day.setOnClickListener(this);
        tv_week = (TextView) getView().findViewById(R.id.tv_week);
        tv_week.setOnClickListener(this);
        tv_month = (TextView) getView().findViewById(R.id.tv_month);
        tv_month.setOnClickListener(this);


        // Each checked item's id is appended with a trailing comma, and the last comma is removed.
        // For checked ids 3 and 7 the buffer goes "3,7," to "3,7". With nothing checked the
        // listener gets "". The close animation runs even when no listener is set.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null){
                    StringBuffer buffer=new StringBuffer();
                    for (TaskDressScreeingInfo info:list){
                        if (info.isCheck()){
                            buffer.append(info.getId()+",");
                        }
                    }
                    if (!TextUtils.isEmpty(buffer)){
                        buffer.deleteCharAt(buffer.length()-1);
                        listenner.onConfirm(buffer.toString(),typeId);
                    }else
                        listenner.onConfirm("",typeId);



                }
                parent.clearAnimation();
                parent.startAnimation(closeAnimation);
            }
        });
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        // The grid has three items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        // The adapter gets the same list object, so toggling an item's flag in place and calling
        // notifyDataSetChanged redraws its checked state.
        final SubjectAdapter adapter = new SubjectAdapter(getContext(), list, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View parent, int layoutPosition) {
                TaskDressScreeingInfo screeingInfo = list.get(layoutPosition);
                // Taps toggle the flag, so a second tap on the same item unchecks it.
                screeingInfo.setCheck(!screeingInfo.isCheck());
                list.set(layoutPosition,screeingInfo);
                adapter.notifyDataSetChanged();
            }
        });


        startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_in_form_right);
        closeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_out_to_right);
        // Dismissal waits for the slide-out to finish, so confirm and dismissPopup both end here.
        // This in turn fires the dismiss listener set in showPopup.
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

        setClosePopupListener(getView().findViewById(R.id.cancel_btn));
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.popup_report_subject_select, null);
        return view;
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Setting a background drawable together with focusable lets the PopupWindow take key
        // events such as back. Outside touches are not used to close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * Dims or restores the whole host window by setting its alpha, where 1 is fully opaque. It
     * needs getContext() to return an Activity.
     */
    public void backGroundAphl(float bgAlpha) {
        WindowManager.LayoutParams lp = getContext().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getContext().getWindow().setAttributes(lp);
    }

    @Override
    public void showPopup(View parentView) {
        parent.clearAnimation();
        // Dims the host window to 55% before showing. The dismiss listener registered below brings
        // it back to 1.
        backGroundAphl((float) 0.55);
        parent.startAnimation(startAnimation);
        popupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭PopupWindow时，背景变亮
                backGroundAphl(1);
            }
        });
        // Anchored at the top with no offset; at MATCH_PARENT size it fills the window.
        popupWindow.showAtLocation(parentView, Gravity.TOP, 0, 0);
    }

    @Override
    public void dismissPopup() {
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
    }

    @Override
    public void onClick(View v) {
        // All three buttons are first reset to the grey unselected style, then only the tapped one
        // is highlighted. This keeps exactly one looking selected and typeId matching it.
        tv_day.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_white_corner_gray_stroke));
        tv_day.setTextColor(getContext().getResources().getColor(R.color.font_gray_333));
        tv_week.setTextColor(getContext().getResources().getColor(R.color.font_gray_333));
        tv_month.setTextColor(getContext().getResources().getColor(R.color.font_gray_333));
        tv_week.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_white_corner_gray_stroke));
        tv_month.setBackground(getContext().getResources().getDrawable(R.drawable.shape_bg_white_corner_gray_stroke));

        switch (v.getId()){
            case R.id.tv_day:
                // Period codes sent as the type: day "4", week "5", month "6".
                typeId = "4";
                tv_day.setTextColor(getContext().getResources().getColor(R.color.white));
                tv_day.setBackground(getContext().getResources().getDrawable(R.drawable.selecter_press_blue_dark));
                break;
            case R.id.tv_week:
                tv_week.setTextColor(getContext().getResources().getColor(R.color.white));
                typeId = "5";
                tv_week.setBackground(getContext().getResources().getDrawable(R.drawable.selecter_press_blue_dark));
                break;
            case R.id.tv_month:
                tv_month.setTextColor(getContext().getResources().getColor(R.color.white));
                typeId = "6";
                tv_month.setBackground(getContext().getResources().getDrawable(R.drawable.selecter_press_blue_dark));
                break;
        }
    }

    public void setReport(){

    }

    public void setOnConfirmListenner(OnConfirmClicked onConfirmClicked) {
        this.listenner = onConfirmClicked;
    }

    /**
     * title receives the comma-joined ids of the checked items, and type receives typeId.
     */
    public interface OnConfirmClicked {
        void onConfirm(String title,String type);
    }

}
