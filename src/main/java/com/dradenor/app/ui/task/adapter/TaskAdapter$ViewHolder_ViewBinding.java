/*
 * Binds each view of a task list row to the matching public field of TaskAdapter.ViewHolder,
 * looking each one up by id in the constructor and setting it back to null in unbind. The
 * constructor has to run before unbind. unbind works once, and a second call throws because target
 * is already null by then.
 */
package com.dradenor.app.ui.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class TaskAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields were filled. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    public TaskAdapter.ViewHolder target;

    @UiThread
    public TaskAdapter$ViewHolder_ViewBinding(TaskAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if source has no view with this id or the view is not of
        // the given class. The quoted text names the field in that failure message.
        target.itemRel = Utils.findRequiredViewAsType(source, R.id.item_rel, "field 'itemRel'", RelativeLayout.class);
        target.headTimeTv = Utils.findRequiredViewAsType(source, R.id.head_time_tv, "field 'headTimeTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
        target.subjetTv = Utils.findRequiredViewAsType(source, R.id.subjet_tv, "field 'subjetTv'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
        target.redoTv = Utils.findRequiredViewAsType(source, R.id.redo_tv, "field 'redoTv'", TextView.class);
        target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
        target.tipTypeTv = Utils.findRequiredViewAsType(source, R.id.tip_type, "field 'tipTypeTv'", TextView.class);
        target.testType = Utils.findRequiredViewAsType(source, R.id.testtype_tv, "field 'testType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied into a local before the field is cleared, so the assignments below
        // still reach the holder.
        TaskAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each of the eleven fields set in the constructor is cleared here, so the holder no
        // longer refers to the row's views.
        target.itemRel = null;
        target.headTimeTv = null;
        target.titleTv = null;
        target.startTimeTv = null;
        target.subjetTv = null;
        target.typeTv = null;
        target.endTimeTv = null;
        target.redoTv = null;
        target.stateIv = null;
        target.tipTypeTv = null;
        target.testType = null;
    }
}
