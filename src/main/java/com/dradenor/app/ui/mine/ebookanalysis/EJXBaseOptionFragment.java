/*
 * Sizes a bottom Space inside the fragment's scroll view from the scroll view's on-screen top
 * minus 40 dp, for layouts that contain both container_scroll and bottom_space. It also holds a
 * QuestionInfo and passes it to a callback once both are set.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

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

public class EJXBaseOptionFragment extends BaseFragment {

    public OnChildCallBack callback;
    public QuestionInfo info;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final NestedScrollView containerScroll = (NestedScrollView) view.findViewById(R.id.container_scroll);
        final Space bottomSpace = (Space) view.findViewById(R.id.bottom_space);
        // Layouts lacking either view skip all sizing.
        if (containerScroll == null || bottomSpace == null) {
            return;
        }
        containerScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The global-layout listener removes itself, so the first measurement happens
                // once. A layout-change listener then takes over tracking.
                containerScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                containerScroll.getLocationOnScreen(loc);
                // Example: a top at 600 px with 40 dp = 120 px at 3x density gives a minimum
                // height of 480 px.
                bottomSpace.setMinimumHeight(loc[1] - ScreenUtils.dp2px(getContext(), 40.0F));
                containerScroll.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        int[] currentLoc = new int[2];
                        containerScroll.getLocationOnScreen(currentLoc);
                        // Moves of the top are ignored until it first lies below 150 dp, which
                        // sets isByUser. After that every move updates loc[1] and resizes the
                        // space.
                        if (currentLoc[1] != loc[1]) {
                            if (isByUser) {
                                loc[1] = currentLoc[1];
                                bottomSpace.setMinimumHeight(loc[1] - ScreenUtils.dp2px(getContext(), 40.0F));
                            } else if (currentLoc[1] > ScreenUtils.dp2px(getContext(), 150.0F)) {
                                isByUser = true;
                            }
                        }
                    }
                });
            }
        });
    }

    public void setOnChildCallBack(OnChildCallBack callBack) {
        this.callback = callBack;
        // The callback fires at once only if info is already present; otherwise this just stores
        // it.
        if (callback != null && info != null) {
            callback.onGetInfo(info);
        }
    }

    public interface OnChildCallBack {
        void onGetInfo(QuestionInfo info);
    }

    /**
     * loc[1] holds the last recorded screen y of the scroll view's top.
     */
    public int[] loc = new int[2];
    public boolean isByUser = false;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void lazyLoad() {

    }
}
