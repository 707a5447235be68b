/*
 * Full-screen bottom sheet that lists items in a RecyclerView and has a cancel button and a blank
 * area. The constructor wires the views, builds a CommonRecyclerViewAdapter and caps the list
 * height. showPopup slides the sheet in and dims the activity window to 0.7 alpha. Every close
 * path (item tap, cancel, blank tap) runs closeAnimation, and the end of that animation dismisses
 * the window. The dismiss listener then restores alpha 1.0.
 */
package com.dradenor.app.widget.popup;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dradenor.app.R;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import com.dradenor.app.widget.popup.BasePopup;
import app.util.ScreenUtils;

import java.util.List;

/**
 * Function:  recyclerView 弹窗通用处理
 */
public class CommonRecyclerViewPopup<T> extends BasePopup implements View.OnClickListener{

    public RecyclerView recyclerView;
    public CommonRecyclerViewAdapter<T> adapter;
    public LinearLayout parent;
    public Animation startAnimation;
    public Animation closeAnimation;
    /**
     * Height the layout gave the list, read before setMaxHeight first changes the params.
     * setMaxHeight restores it when the list has four items or fewer.
     */
    private int defaultHeight;

    public CommonRecyclerViewPopup(Activity context, List<T> list, OnClickListener listener) {
        this(context,list,-1,listener);
    }

    public CommonRecyclerViewPopup(Activity context, List<T> list, int selectedIndex, final OnClickListener clickListener) {
        super(context);
        parent = (LinearLayout) getView().findViewById(R.id.parent);
        getView().findViewById(R.id.blank_view).setOnClickListener(this);
        getView().findViewById(R.id.cancel_btn).setOnClickListener(this);
        recyclerView = getView().findViewById(R.id.data_recyclerview);
        defaultHeight = recyclerView.getLayoutParams().height;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonRecyclerViewAdapter<T>(getContext(),list,selectedIndex);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View listItemView, int position) {
                // The caller's callback runs at once, before the slide-out ends and the window is
                // dismissed.
                parent.clearAnimation();
                parent.startAnimation(closeAnimation);
                if(clickListener !=null){
                    clickListener.onItemClick(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        setMaxHeight();
    }

    private void setMaxHeight() {
        /**
         * 最多显示4个item
         */
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // With six items, the list is fixed at 50*4+5 = 205 dp, which fits four 50 dp rows. With
        // three items, or a null list, it takes defaultHeight instead.
        if(adapter.getArrayList()!=null && adapter.getArrayList().size()>4){
            params.height = ScreenUtils.dp2px(getContext(), 50 *4 + 5);
        } else {
            params.height = defaultHeight;
        }
        recyclerView.setLayoutParams(params);
    }

    @Override
    public void setPopupAttrs(PopupWindow popupWindow) {

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the window receive key events, such as back, while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void showPopup(View baseView, int gravity) {
        parent.clearAnimation();
        // The content animation starts before showAtLocation. The offsets 0, 0 place the window
        // purely by gravity within baseView's window.
        parent.startAnimation(startAnimation);
        backGroundAphl(0.7f);
        popupWindow.showAtLocation(baseView, gravity,0, 0);
        // The listener is set again on each show and replaces the earlier one. Whatever closes the
        // window, the activity's alpha returns to 1.0.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backGroundAphl(1.0f);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both the blank area and the cancel button end up here. The window is dismissed only
        // after closeAnimation finishes.
        parent.clearAnimation();
        parent.startAnimation(closeAnimation);
    }

    @Override
    public View setContextView(LayoutInflater inflater) {
        // Both animations are created while the layout is built and must exist before showPopup or
        // any click uses them.
        startAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        closeAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing only at the end of the slide-out lets the animation be seen.
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return inflater.inflate(R.layout.popup_common_recyclerview, null);
    }

    /**
     *设置添加屏幕的背景透明度
     */
    public void backGroundAphl(float bgAlpha) {
        // The alpha applies to the whole activity window: 0.7 dims it behind the popup, and 1.0
        // restores it.
        WindowManager.LayoutParams lp = getContext().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getContext().getWindow().setAttributes(lp);
    }

    public CommonRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    public boolean isShowing(){
        return popupWindow.isShowing();
    }

    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
        // The height cap is reapplied because the item count may have crossed four in either
        // direction.
        setMaxHeight();
    }

    public interface OnClickListener {
        void onItemClick(int index);
    }
}
