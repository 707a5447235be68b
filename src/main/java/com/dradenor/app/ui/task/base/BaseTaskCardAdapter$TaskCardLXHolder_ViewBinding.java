/*
 * Sets the number text and the inner list of an LX card holder from views in its row, and drops
 * both references in unbind. Unbind can succeed only once per binding.
 */
package com.dradenor.app.ui.task.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class BaseTaskCardAdapter$TaskCardLXHolder_ViewBinding implements Unbinder {
  public BaseTaskCardAdapter.TaskCardLXHolder target;

  @UiThread
  public BaseTaskCardAdapter$TaskCardLXHolder_ViewBinding(BaseTaskCardAdapter.TaskCardLXHolder target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'tvNum'", TextView.class);
    // The list is looked up by lx_recycler_view, so the LX layout must hold a RecyclerView under
    // that id or the holder cannot be built.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lx_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTaskCardAdapter.TaskCardLXHolder target = this.target;
    // Nulling target before the fields means a repeated unbind fails at the check above rather
    // than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.recyclerView = null;
  }
}
