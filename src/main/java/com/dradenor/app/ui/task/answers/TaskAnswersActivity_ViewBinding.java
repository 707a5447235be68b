/*
 * Assigns TaskAnswersActivity's view pager and subject title bar from a root view, which defaults
 * to the window's decor view. No click listeners are attached, so unbind only has to clear the two
 * fields.
 */
package com.dradenor.app.ui.task.answers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.dradenor.app.widget.titlebar.SubjectTitleBar;

public class TaskAnswersActivity_ViewBinding implements Unbinder {
    public TaskAnswersActivity target;


    @UiThread
    public TaskAnswersActivity_ViewBinding(TaskAnswersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Both lookups are required and typed, so a missing id or a view of the wrong class throws
     * here, not at first use.
     */
    @UiThread
    public TaskAnswersActivity_ViewBinding(TaskAnswersActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.subject_title_bar, "field 'titleBar'", SubjectTitleBar.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        TaskAnswersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.titleBar = null;

    }
}
