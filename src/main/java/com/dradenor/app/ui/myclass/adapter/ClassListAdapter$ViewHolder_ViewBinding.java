/*
 * Looks up the four views of one class-list row inside its item view and stores them in the
 * holder's fields, then clears them again on unbind. Each lookup throws if the row layout lacks
 * the id or the view has another type, naming the field in the message.
 */
package com.dradenor.app.ui.myclass.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ClassListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ClassListAdapter.ViewHolder target;

  @UiThread
  public ClassListAdapter$ViewHolder_ViewBinding(ClassListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.classTeacherName = Utils.findRequiredViewAsType(source, R.id.class_teacherName_tv, "field 'classTeacherName'", TextView.class);
    target.classStartTime = Utils.findRequiredViewAsType(source, R.id.room_start_time, "field 'classStartTime'", TextView.class);
    target.classLin = Utils.findRequiredViewAsType(source, R.id.class_lin, "field 'classLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassListAdapter.ViewHolder target = this.target;
    // A binding can be released only once: target is cleared just below, so any later call throws
    // here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomName = null;
    target.classTeacherName = null;
    target.classStartTime = null;
    target.classLin = null;
  }
}
