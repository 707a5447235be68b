/*
 * Binds TaskAnalysisCardActivity's title bar, list, title and score views, and routes clicks on
 * the next button to its onClick through a DebouncingOnClickListener. unbind nulls those fields,
 * detaches the click listener, and throws IllegalStateException if called a second time.
 */
package com.dradenor.app.ui.task.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class TaskAnalysisCardActivity_ViewBinding implements Unbinder {
    public TaskAnalysisCardActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    public View nextBtnView;

    @UiThread
    public TaskAnalysisCardActivity_ViewBinding(TaskAnalysisCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskAnalysisCardActivity_ViewBinding(final TaskAnalysisCardActivity target, View source) {
        this.target = target;
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
        
        // The button is looked up only to attach the click handler; no activity field holds it.
        View view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
        this.nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    public void unbind() {
        TaskAnalysisCardActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.navigationView = null;
            target.recyclerView = null;
            target.titleTv = null;
            target.scoreTv = null;
            
            // Removing the listener stops a late click from calling onClick on an activity whose
            // views are already unbound.
            this.nextBtnView.setOnClickListener(null);
            this.nextBtnView = null;
        }
    }
}
