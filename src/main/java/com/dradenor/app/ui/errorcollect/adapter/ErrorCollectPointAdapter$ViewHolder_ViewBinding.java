/*
 * Connects a knowledge-point adapter row holder to its views. The constructor finds the name
 * label, the value label and the spacer in the row view and stores them in the holder, and unbind
 * drops those references.
 */
package com.dradenor.app.ui.errorcollect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class ErrorCollectPointAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ErrorCollectPointAdapter.ViewHolder target;

  @UiThread
  public ErrorCollectPointAdapter$ViewHolder_ViewBinding(ErrorCollectPointAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the row layout lacks the id or holds
    // another view type.
    target.testCenterNameTv = Utils.findRequiredViewAsType(source, R.id.test_center_name_tv, "field 'testCenterNameTv'", TextView.class);
    target.testCenterValueTv = Utils.findRequiredViewAsType(source, R.id.test_center_value_tv, "field 'testCenterValueTv'", TextView.class);
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectPointAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind fail at the check above.
    this.target = null;

    target.testCenterNameTv = null;
    target.testCenterValueTv = null;
    target.space = null;
  }
}
