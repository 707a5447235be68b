/*
 * Sizes a bottom spacer so the scrolling content can move far enough, based on where the scroll
 * container sits on screen. After the first global layout it records the container's top y in loc
 * and sets the spacer's minimum height to that y minus 40 dp. A layout-change listener then
 * re-applies this whenever the top moves, but only once isByUser is true. Subclasses supply the
 * layout through getLayoutId, and setOnChildCallBack hands the stored info to a listener.
 */
package com.dradenor.app.ui.task.analysis.fragments;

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

public class JXBaseOptionFragment extends BaseFragment {

    public QuestionInfo info;
    public OnChildCallBack callback;

    public int[] loc = new int[2];
    public boolean isByUser = false;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final NestedScrollView containerScroll = view.findViewById(R.id.container_scroll);
        final Space bottomSpace = view.findViewById(R.id.bottom_space);
        // Layouts without either view get no spacer handling at all; the base layout id of 0 is
        // meant to be replaced by subclasses.
        if (containerScroll == null || bottomSpace == null) return;

        containerScroll.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this block run once; otherwise every
                        // layout pass would add another layout-change listener.
                        containerScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        containerScroll.getLocationOnScreen(loc);
                        // Example: with the top at y 600 px on a 2.0-density screen, 40 dp is 80
                        // px, so the spacer gets a minimum height of 520 px.
                        int h = loc[1] - ScreenUtils.dp2px(getContext(), 40);

                        bottomSpace.setMinimumHeight(h);

                        containerScroll.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                int[] loc2 = new int[2];
                                containerScroll.getLocationOnScreen(loc2);
                                // Compares against loc[1], the last accepted top; loc is only
                                // updated once isByUser is set, so until then every move is
                                // compared with the first position.
                                if (loc2[1] != loc[1]) {
                                    if (isByUser) {
                                        loc[1] = loc2[1];
                                        int h = loc[1] - ScreenUtils.dp2px(getContext(), 40);
                                        bottomSpace.setMinimumHeight(h);
                                    } else {
                                        // Before isByUser is set, moves are ignored unless the top
                                        // lands below 150 dp; that move only sets the flag, and
                                        // the spacer is resized from the next differing layout on.
                                        if (loc2[1] > ScreenUtils.dp2px(getContext(), 150)) {
                                            isByUser = true;
                                        }
                                    }
                                }

                            }
                        });

                    }
                });
    }

    /**
     * Delivers info at once only if it is already set; a callback registered while info is still
     * null is not called from this class.
     */
    public void setOnChildCallBack(OnChildCallBack callBack){
        this.callback = callBack;
        if(callback!=null && info != null){
            callback.onGetInfo(info);
        }
    }

    @Override
    public void lazyLoad() {

    }

    public interface OnChildCallBack{
        void onGetInfo(QuestionInfo info);
    }

}
