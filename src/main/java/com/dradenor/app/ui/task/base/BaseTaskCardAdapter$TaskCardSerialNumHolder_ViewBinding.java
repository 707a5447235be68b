/*
 * Sets the single list of the serial-number card holder from its row and clears it in unbind.
 * Unlike the other card bindings here it looks up no num_tv, so its layout needs only the
 * serial_num_recycler_view id.
 */
package com.dradenor.app.ui.task.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class BaseTaskCardAdapter$TaskCardSerialNumHolder_ViewBinding implements Unbinder {
  public BaseTaskCardAdapter.TaskCardSerialNumHolder target;

  @UiThread
  public BaseTaskCardAdapter$TaskCardSerialNumHolder_ViewBinding(
      BaseTaskCardAdapter.TaskCardSerialNumHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.serial_num_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTaskCardAdapter.TaskCardSerialNumHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
