/*
 * Finds the two text views of a GC card holder in its inflated row and sets them on the holder,
 * then nulls them again in unbind. ButterKnife.bind in the holder's constructor finds this class
 * by name: the holder's class name plus "_ViewBinding".
 */
package com.dradenor.app.ui.task.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class BaseTaskCardAdapter$TaskCardGCHolder_ViewBinding implements Unbinder {
  public BaseTaskCardAdapter.TaskCardGCHolder target;

  @UiThread
  public BaseTaskCardAdapter$TaskCardGCHolder_ViewBinding(BaseTaskCardAdapter.TaskCardGCHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or names a view of another type, and
    // the quoted field name appears in that error.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'tvNum'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.details_tv, "field 'tvDetails'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTaskCardAdapter.TaskCardGCHolder target = this.target;
    // Because target is nulled right after this check, a second unbind on the same binding throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvDetails = null;
  }
}
