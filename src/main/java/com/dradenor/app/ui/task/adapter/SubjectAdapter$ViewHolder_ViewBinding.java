/*
 * Binds the single subject_cb TextView of a SubjectAdapter.ViewHolder from an item view and nulls
 * it in unbind, which may be called once; the holder's constructor creates this class through
 * ButterKnife.bind.
 */
package com.dradenor.app.ui.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class SubjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SubjectAdapter.ViewHolder target;

  @UiThread
  public SubjectAdapter$ViewHolder_ViewBinding(SubjectAdapter.ViewHolder target, View source) {
    this.target = target;

    // The cast target is TextView, so any TextView subclass in the layout satisfies it.
    target.subjectCb = Utils.findRequiredViewAsType(source, R.id.subject_cb, "field 'subjectCb'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SubjectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectCb = null;
  }
}
