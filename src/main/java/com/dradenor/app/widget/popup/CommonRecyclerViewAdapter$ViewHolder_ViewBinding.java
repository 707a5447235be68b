/*
 * Looks up the holder's text view by id when bound and clears it on unbind. unbind may run only
 * once: the target is nulled first, so a second call throws IllegalStateException.
 */
package com.dradenor.app.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class CommonRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CommonRecyclerViewAdapter.ViewHolder target;

  @UiThread
  public CommonRecyclerViewAdapter$ViewHolder_ViewBinding(CommonRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming the field if the layout lacks data_item_tv or that view is not a
    // TextView.
    target.dataItemTv = Utils.findRequiredViewAsType(source, R.id.data_item_tv, "field 'dataItemTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dataItemTv = null;
  }
}
