/*
 * Fills the eight view fields of a StudentMarkAdapter.ViewHolder from one correction-list item
 * view and nulls them in unbind. ButterKnife.bind in the holder's constructor creates this class.
 */
package com.dradenor.app.ui.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class StudentMarkAdapter$ViewHolder_ViewBinding implements Unbinder {
  public StudentMarkAdapter.ViewHolder target;

  @UiThread
  public StudentMarkAdapter$ViewHolder_ViewBinding(StudentMarkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // All eight lookups are required, so a layout missing any id fails when the holder is built,
    // and the error names the field from the description string.
    target.headTimeTv = Utils.findRequiredViewAsType(source, R.id.head_time_tv, "field 'headTimeTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'stateIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    // The id is subjet_tv while the field is subjectTv; this line and the holder's @BindView both
    // use that id, so renaming it in the layout means updating both.
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subjet_tv, "field 'subjectTv'", TextView.class);
    target.tipName = Utils.findRequiredViewAsType(source, R.id.tip_name, "field 'tipName'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    StudentMarkAdapter.ViewHolder target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTimeTv = null;
    target.stateIv = null;
    target.titleTv = null;
    target.startTimeTv = null;
    target.subjectTv = null;
    target.tipName = null;
    target.nameTv = null;
    target.count = null;
  }
}
