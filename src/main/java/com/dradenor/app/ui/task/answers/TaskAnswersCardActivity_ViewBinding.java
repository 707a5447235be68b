/*
 * Connects TaskAnswersCardActivity's navigationView, titleTv and baseId to views under a root
 * view, which defaults to the window's decor view. It also sends taps on next_btn to the
 * activity's onClick. Each lookup is required and typed, so a missing or wrongly typed view fails
 * at bind time.
 */
package com.dradenor.app.ui.task.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class TaskAnswersCardActivity_ViewBinding implements Unbinder {
    public TaskAnswersCardActivity target;

    /**
     * The next button has no field on the activity. This reference exists only so that unbind can
     * remove its listener.
     */
    public View nextBtnView;

    @UiThread
    public TaskAnswersCardActivity_ViewBinding(TaskAnswersCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskAnswersCardActivity_ViewBinding(final TaskAnswersCardActivity target, View source) {
        this.target = target;

        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.baseId = Utils.findRequiredViewAsType(source, R.id.base_id, "field 'baseId'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
        nextBtnView = view;
        // The debouncing listener drops a tap that follows another too quickly, so onClick is not
        // run twice for one press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        TaskAnswersCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
        target.titleTv = null;
        target.baseId = null;

        nextBtnView.setOnClickListener(null);
        nextBtnView = null;

    }
}
