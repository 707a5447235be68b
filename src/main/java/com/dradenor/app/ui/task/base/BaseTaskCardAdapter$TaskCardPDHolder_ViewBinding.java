/*
 * Sets a PD card holder's number text, its MixedGroup and its two MixedTextDrawView options from
 * the row, and clears all four in unbind. Every id has to exist in the PD layout with the expected
 * type, or the constructor throws before the holder is usable.
 */
package com.dradenor.app.ui.task.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;

public class BaseTaskCardAdapter$TaskCardPDHolder_ViewBinding implements Unbinder {
  public BaseTaskCardAdapter.TaskCardPDHolder target;

  @UiThread
  public BaseTaskCardAdapter$TaskCardPDHolder_ViewBinding(BaseTaskCardAdapter.TaskCardPDHolder target, View source) {
    this.target = target;

    // Lookups run in field order, so if a later id fails, the fields before it have already been
    // set on the holder.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'tvNum'", TextView.class);
    target.mixedGroup = Utils.findRequiredViewAsType(source, R.id.mixed_group, "field 'mixedGroup'", MixedGroup.class);
    // mixed_true and mixed_false are separate required ids, and each is bound to its own field.
    target.mixedTrue = Utils.findRequiredViewAsType(source, R.id.mixed_true, "field 'mixedTrue'", MixedTextDrawView.class);
    target.mixedFalse = Utils.findRequiredViewAsType(source, R.id.mixed_false, "field 'mixedFalse'", MixedTextDrawView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTaskCardAdapter.TaskCardPDHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the binding holds no holder, and any further unbind throws at the check above.
    this.target = null;

    target.tvNum = null;
    target.mixedGroup = null;
    target.mixedTrue = null;
    target.mixedFalse = null;
  }
}
