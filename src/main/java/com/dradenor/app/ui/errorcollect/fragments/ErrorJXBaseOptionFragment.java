/*
 * Base fragment for an option page that sizes a bottom Space from where its scroll container sits
 * on screen. A callback registered through setOnChildCallBack gets info at once if info is already
 * set. Once the view exists, a one-shot global-layout listener records the container's top y in
 * loc and sets the space's minimum height. It then adds a layout-change listener that keeps that
 * height in step with later moves.
 */
package com.dradenor.app.ui.errorcollect.fragments;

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

public class ErrorJXBaseOptionFragment extends BaseFragment {
    public QuestionInfo info;
    public OnChildCallBack callback;
    /**
     * loc[1] holds the container's last accepted screen y; getLocationOnScreen also writes index
     * 0, but nothing reads it.
     */
    public int[] loc = new int[2];
    /**
     * Stays false until a layout puts the container's top y past ScreenUtils.dp2px(getContext(),
     * 150).
     */
    public boolean isByUser = false;

    public void setOnChildCallBack(OnChildCallBack callback) {
        this.callback = callback;
        if (this.callback != null && info != null) {
            this.callback.onGetInfo(info);
        }
    }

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
        final NestedScrollView containerScroll = (NestedScrollView) view.findViewById(R.id.container_scroll);
        final Space bottomSpace = (Space) view.findViewById(R.id.bottom_space);
        //设置容器高度
        if (containerScroll != null && bottomSpace != null) {
            containerScroll.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself on its first call, so this setup, and
                            // the layout-change listener it adds, happens only once.
                            containerScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            //获得容器主界面的竖直位置 并设置主界面底部控件的高度
                            containerScroll.getLocationOnScreen(loc);
                            // For example, a top y of 600 with dp2px(40) giving 120 yields a
                            // minimum height of 480.
                            bottomSpace.setMinimumHeight(loc[1] - ScreenUtils.dp2px(getContext(), 40.0F));

                            containerScroll.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    int[] result = new int[2];
                                    containerScroll.getLocationOnScreen(result);
                                    // While isByUser is false, a changed y only sets the flag, and
                                    // only when it exceeds the 150 threshold, without resizing.
                                    // After that, every change updates loc[1] and the height by
                                    // the same formula.
                                    if (result[1] != loc[1]) {
                                        if (isByUser) {
                                            loc[1] = result[1];
                                            bottomSpace.setMinimumHeight(loc[1] - ScreenUtils.dp2px(getContext(), 40.0F));
                                        } else if (result[1] > ScreenUtils.dp2px(getContext(), 150.0F)) {
                                            isByUser = true;
                                        }
                                    }
                                }
                            });
                        }
                    });
        }
    }

    public interface OnChildCallBack {
        void onGetInfo(QuestionInfo info);
    }
}
