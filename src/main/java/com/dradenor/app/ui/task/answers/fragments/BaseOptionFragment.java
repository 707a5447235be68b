/*
 * Gives option fragments shared question state and, when their layout has both container_scroll
 * and bottom_space, keeps a bottom spacer sized to the scroll view's on-screen top minus 40dp. A
 * child callback set through setOnChildCallBack receives the current QuestionInfo at once if one
 * is already held. The spacer height is measured once after the first global layout. It follows
 * later moves of the scroll view only after the view has once been seen lower than 150dp on
 * screen.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Space;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.lorvatia.library.base.fragment.BaseFragment;

import app.util.ScreenUtils;

public class BaseOptionFragment extends BaseFragment {

    public QuestionInfo info;

    public OnChildCallBack callback;

    /**
     * Screen position of the scroll view as x and y; only the y entry is read and updated.
     */
    public int[] loc = new int[2];

    /**
     * Stays false until the scroll view is first seen lower than 150dp on screen; from then on
     * every vertical move resizes the spacer.
     */
    public boolean isByUser = false;

    public void setOnChildCallBack(OnChildCallBack callback) {
        this.callback = callback;
        // With no info yet, the callback is only stored here and is not called.
        if (this.callback != null && info != null) {
            this.callback.onGetInfo(info);
        }
    }

    public interface OnChildCallBack {
        void onGetInfo(QuestionInfo info);
    }

    public interface OnSubmitQuestionCallBack {
        void onSubmit(boolean sync);
    }

    public OnSubmitQuestionCallBack mOnSubmitQuestionCallBack;


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final NestedScrollView containerScroll = view.findViewById(R.id.container_scroll);
        final Space bottomSpace = view.findViewById(R.id.bottom_space);
        if (containerScroll != null && bottomSpace != null) {
            //初始时获取控件的位置
            containerScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed at once so this first measurement runs a single time; later changes
                    // arrive through the layout-change listener added below.
                    containerScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    containerScroll.getLocationOnScreen(loc);
                    // Example: with the scroll view's top at 600px and 40dp equal to 120px, the
                    // spacer's minimum height becomes 480px.
                    bottomSpace.setMinimumHeight(loc[1] - ScreenUtils.dp2px(bottomSpace.getContext(), 40));
                    //当布局发生改变的时候回调这个方法
                    containerScroll.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            int[] temLoc = new int[2];
                            containerScroll.getLocationOnScreen(temLoc);
                            if (temLoc[1] != loc[1]) {//位置有变化
                                if (isByUser) {//位置首次超过阈值后才开始跟随变化
                                    loc[1] = temLoc[1];
                                    bottomSpace.setMinimumHeight(loc[1] - ScreenUtils.dp2px(getContext(), 40));
                                } else if (temLoc[1] > ScreenUtils.dp2px(getContext(), 150)) {
                                    isByUser = true;
                                }
                            }
                        }
                    });
                }
            });
        }
    }
}
