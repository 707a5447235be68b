/*
 * Binds TaskAnalysisActivity's navigation bar and view pager fields to views found under a source
 * view, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view.
 */
package com.dradenor.app.ui.task.analysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class TaskAnalysisActivity_ViewBinding implements Unbinder {
    public TaskAnalysisActivity target;

    @UiThread
    public TaskAnalysisActivity_ViewBinding(TaskAnalysisActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskAnalysisActivity_ViewBinding(TaskAnalysisActivity target, View source) {
        this.target = target;

        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    public void unbind() {
        TaskAnalysisActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first means a second unbind call fails the null check and throws
            // instead of silently nulling fields again.
            this.target = null;
            target.navigationView = null;
            target.viewPager = null;
        }
    }
}
