/*
 * Connects a SerialNumCardHolder to its single TextView. The constructor finds the required view
 * with id tv and stores it, and unbind clears that field and the target reference.
 */
package com.dradenor.app.ui.task.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class SerialNumCardListAdapter$SerialNumCardHolder_ViewBinding implements Unbinder {
  public SerialNumCardListAdapter.SerialNumCardHolder target;

  @UiThread
  public SerialNumCardListAdapter$SerialNumCardHolder_ViewBinding(
      SerialNumCardListAdapter.SerialNumCardHolder target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SerialNumCardListAdapter.SerialNumCardHolder target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
