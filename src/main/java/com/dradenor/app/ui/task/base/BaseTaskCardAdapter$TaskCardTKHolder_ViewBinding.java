/*
 * Sets a TK card holder's number text and its two lists, tk_recycler_view and
 * tk_img_recycler_view, from the row and clears them in unbind. The holder's constructor gives
 * both lists layout managers right after ButterKnife.bind, so both must be found here.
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

public class BaseTaskCardAdapter$TaskCardTKHolder_ViewBinding implements Unbinder {
  public BaseTaskCardAdapter.TaskCardTKHolder target;

  @UiThread
  public BaseTaskCardAdapter$TaskCardTKHolder_ViewBinding(BaseTaskCardAdapter.TaskCardTKHolder target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'tvNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tk_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // A missing or mistyped tk_img_recycler_view throws here, before the holder's constructor
    // reaches its layout manager setup.
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.tk_img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTaskCardAdapter.TaskCardTKHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running the field resets
    // again.
    this.target = null;

    target.tvNum = null;
    target.recyclerView = null;
    target.imgRecyclerView = null;
  }
}
