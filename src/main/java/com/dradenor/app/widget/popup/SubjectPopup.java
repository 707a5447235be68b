/*
 * Shows a full-screen, multi-select subject picker that slides in from the right over a
 * three-column grid. Tapping a cell toggles that item's check flag in list and redraws the
 * adapter. The confirm button slides the panel out and reports the ids of the checked items to the
 * OnConfirmClicked listener as one comma-separated string. showPopup dims the host window to 0.55
 * alpha and restores 1.0 on dismiss. dismissPopup and confirm both play closeAnimation, whose end
 * callback dismisses popupWindow, so the slide-out finishes before the window closes.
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
import android.view.ViewGroup;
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
import com.netease.nim.chatroom.demo.base.util.StringUtil;

import com.dradenor.app.widget.popup.BasePopup;

import java.util.List;

public class SubjectPopup extends BasePopup
        implements View.OnClickListener {
    public Animation startAnimation;
    public Animation closeAnimation;
    public RelativeLayout parent;
    public TextView confirm;
    public RecyclerView recyclerView;
    public OnConfirmClicked listenner;
    /**
     * The caller's list is shared by reference, so check flags toggled here are also visible to
     * the caller, and these flags decide the confirm output.
     */
    public List<TaskDressScreeingInfo> list;
    public List<String> subjectList;
    public SubjectPopup(Activity context,List<TaskDressScreeingInfo> list,List<String> subjectList) {
        super(context);
        if(this.list!=null){
            this.list.clear();
        }
        if(this.subjectList!=null){
            this.subjectList.clear();
        }
        this.list=list;
        this.subjectList=subjectList;
        // init runs after both fields are assigned because the adapter and the item click handler
        // read list and subjectList.
        init();
    }

    private void init(){
        parent = (RelativeLayout) getView().findViewById(R.id.parent);
        confirm = (TextView) getView().findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        final SubjectAdapter adapter=new SubjectAdapter(getContext(),list,subjectList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
                // The item is changed in place, and set writes the same reference back.
                // notifyDataSetChanged then rebinds every cell so the new check state appears.
                TaskDressScreeingInfo subject=list.get(position);
                subject.setCheck(!subject.isCheck());
                list.set(position,subject);
                adapter.notifyDataSetChanged();
            }
        });

        startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_in_form_right);
        closeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_out_to_right);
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
        // The cancel button is passed to setClosePopupListener. Confirm is the only view in this
        // class routed to onClick.
        setClosePopupListener(getView().findViewById(R.id.cancel_btn));
    }

    @Override
    public void showPopup(View clickView) {
        parent.clearAnimation();
        // The dismiss listener is installed before showAtLocation, so the alpha restore is already
        // in place before the window can close.
        this.backGroundAphl(0.55f);
        parent.startAnimation(startAnimation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SubjectPopup.this.backGroundAphl(1.0f);
            }
        });
        popupWindow.showAtLocation(clickView, Gravity.TOP, 0, 0);
    }



    @Override
    public void dismissPopup() {
        // Plays the slide-out instead of dismissing directly. The window closes only from the end
        // callback of closeAnimation.
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
    }

    public void backGroundAphl(float p) {
        WindowManager.LayoutParams wl = getContext().getWindow().getAttributes();
        wl.alpha = p;
        getContext().getWindow().setAttributes(wl);
    }


    public void setOnConfirmListenner(OnConfirmClicked listenner) {
        this.listenner = listenner;
    }



    @Override
    public void setPopupAttrs(PopupWindow pw) {
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹框的背景
        pw.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可点击
        pw.setFocusable(true);
        // Outside touches are not set to dismiss this picker, so it closes through cancel, confirm
        // or dismissPopup.
        pw.setOutsideTouchable(false);
    }
    @Override
    public void onClick(View view) {
        // The panel starts closing before the result is built. The listener is still called
        // synchronously within this same click.
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
        if (listenner != null) {
            StringBuffer des = new StringBuffer();
            // For example, checked items with ids 3 and 7 build "3,7," and deleteCharAt trims the
            // trailing comma to give "3,7". The loop stops at the first checked item whose id is
            // empty and keeps only the ids gathered before it.
            for (TaskDressScreeingInfo info : list) {
                if (info.isCheck()) {
                    if (StringUtil.isEmpty(info.getId())) {
                        des.append("");
                        break;
                    } else {
                        des.append(info.getId() + ",");
                    }
                }
            }
            if(!TextUtils.isEmpty(des)) {
                des.deleteCharAt(des.length() - 1);
                listenner.onConfirm(des.toString());
            }
            else {
                // If nothing is checked, or the first checked item has an empty id, the listener
                // still gets called, with an empty string.
                listenner.onConfirm("");
            }
        }
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_subject_select, null);
    }

    public interface OnConfirmClicked {
        void onConfirm(String s);

    }

    public void setReport() {

    }


}
