/*
 * Looks up the activity's pager and title bar by id in a view tree and stores them in its fields;
 * the one-argument constructor searches the window's decor view. unbind clears those fields and
 * drops the activity, and a second call throws IllegalStateException.
 */
package com.dradenor.app.ui.task.errortaskredo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.dradenor.app.widget.titlebar.SubjectTitleBar;

import butterknife.internal.Utils;

public class TaskAnswersRedoActivity_ViewBinding implements Unbinder {
    public TaskAnswersRedoActivity target;

    @UiThread
    public TaskAnswersRedoActivity_ViewBinding(TaskAnswersRedoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskAnswersRedoActivity_ViewBinding(TaskAnswersRedoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, with
        // the quoted field name in the message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.subject_title_bar, "field 'titleBar'", SubjectTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskAnswersRedoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.titleBar = null;
    }
}
