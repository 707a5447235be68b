/*
 * Sets a ZG card holder's number text, its inner list and a second text view from the row, and
 * clears all three in unbind. The holder's constructor sets up the list's grid right after this
 * binding runs.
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

public class BaseTaskCardAdapter$TaskCardZGHolder_ViewBinding implements Unbinder {
  public BaseTaskCardAdapter.TaskCardZGHolder target;

  @UiThread
  public BaseTaskCardAdapter$TaskCardZGHolder_ViewBinding(BaseTaskCardAdapter.TaskCardZGHolder target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'tvNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.zg_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // score_num_tv is bound to the field tvScroeNum, and the error text quotes that field name as
    // written.
    target.tvScroeNum = Utils.findRequiredViewAsType(source, R.id.score_num_tv, "field 'tvScroeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTaskCardAdapter.TaskCardZGHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind throws at the check above because target is already null.
    this.target = null;

    target.tvNum = null;
    target.recyclerView = null;
    target.tvScroeNum = null;
  }
}
