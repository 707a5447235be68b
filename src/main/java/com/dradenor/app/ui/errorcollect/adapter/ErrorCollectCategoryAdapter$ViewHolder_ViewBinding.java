/*
 * Connects a category-adapter row holder to its views. The constructor finds the name label, the
 * value label and the spacer in the row view and stores them in the holder, and unbind later drops
 * those references. ButterKnife.bind, called in the holder's constructor, reaches this class
 * through the holder's class name.
 */
package com.dradenor.app.ui.errorcollect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class ErrorCollectCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ErrorCollectCategoryAdapter.ViewHolder target;

  @UiThread
  public ErrorCollectCategoryAdapter$ViewHolder_ViewBinding(ErrorCollectCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception that names the field if the row layout lacks the id or holds
    // a different view type.
    target.testCenterNameTv = Utils.findRequiredViewAsType(source, R.id.test_center_name_tv, "field 'testCenterNameTv'", TextView.class);
    target.testCenterValueTv = Utils.findRequiredViewAsType(source, R.id.test_center_value_tv, "field 'testCenterValueTv'", TextView.class);
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectCategoryAdapter.ViewHolder target = this.target;
    // Reading and clearing target first makes a second unbind fail fast here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.testCenterNameTv = null;
    target.testCenterValueTv = null;
    target.space = null;
  }
}
