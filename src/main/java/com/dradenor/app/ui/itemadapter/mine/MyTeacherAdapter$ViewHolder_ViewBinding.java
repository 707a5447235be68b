/*
 * Fills the five TextView fields of a MyTeacherAdapter.ViewHolder from a row view and clears them
 * again; the holder's ButterKnife.bind call reaches this constructor, and unbind undoes its work.
 */
package com.dradenor.app.ui.itemadapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class MyTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MyTeacherAdapter.ViewHolder target;

  @UiThread
  public MyTeacherAdapter$ViewHolder_ViewBinding(MyTeacherAdapter.ViewHolder target, View source) {
    // Kept so that unbind knows which holder to clear; a null value later marks the bindings as
    // already released.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, quoting the field description, if
    // source lacks this id or the view is not a TextView, so a row missing any of the five ids
    // fails when the holder is created.
    target.tvTeacherType = Utils.findRequiredViewAsType(source, R.id.tv_teacher_type, "field 'tvTeacherType'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_teacher_phone_number, "field 'tvTeacherPhoneNumber'", TextView.class);
    target.tvTeacherGroup = Utils.findRequiredViewAsType(source, R.id.tv_teacher_group, "field 'tvTeacherGroup'", TextView.class);
    target.tvTeacherClassCadre = Utils.findRequiredViewAsType(source, R.id.tv_teacher_class_cadre, "field 'tvTeacherClassCadre'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeacherAdapter.ViewHolder target = this.target;
    // A second unbind call lands here and throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTeacherType = null;
    target.tvTeacherName = null;
    target.tvTeacherPhoneNumber = null;
    target.tvTeacherGroup = null;
    target.tvTeacherClassCadre = null;
  }
}
