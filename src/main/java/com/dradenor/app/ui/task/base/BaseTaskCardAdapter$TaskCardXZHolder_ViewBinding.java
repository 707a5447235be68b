/*
 * Sets an XZ card holder's number text, two MixedGroup views and eight MixedTextDrawView options,
 * mixed_a to mixed_h, from the row, and nulls all eleven in unbind. The adapter builds this holder
 * for the XZ, WXTK and YYTL card types and in its default branch, so each of those rows is
 * inflated from the XZ layout and must carry every id listed here.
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

public class BaseTaskCardAdapter$TaskCardXZHolder_ViewBinding implements Unbinder {
  public BaseTaskCardAdapter.TaskCardXZHolder target;

  @UiThread
  public BaseTaskCardAdapter$TaskCardXZHolder_ViewBinding(BaseTaskCardAdapter.TaskCardXZHolder target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'tvNum'", TextView.class);
    target.mixedGroup = Utils.findRequiredViewAsType(source, R.id.mixed_group, "field 'mixedGroup'", MixedGroup.class);
    // mixed_group2 is a second required group with its own field; missing it fails the bind just
    // as missing mixed_group would.
    target.mixedGroup2 = Utils.findRequiredViewAsType(source, R.id.mixed_group2, "field 'mixedGroup2'", MixedGroup.class);
    // All eight option views are required lookups, so the layout must contain mixed_a through
    // mixed_h even if a card fills only some of them.
    target.mixedA = Utils.findRequiredViewAsType(source, R.id.mixed_a, "field 'mixedA'", MixedTextDrawView.class);
    target.mixedB = Utils.findRequiredViewAsType(source, R.id.mixed_b, "field 'mixedB'", MixedTextDrawView.class);
    target.mixedC = Utils.findRequiredViewAsType(source, R.id.mixed_c, "field 'mixedC'", MixedTextDrawView.class);
    target.mixedD = Utils.findRequiredViewAsType(source, R.id.mixed_d, "field 'mixedD'", MixedTextDrawView.class);
    target.mixedE = Utils.findRequiredViewAsType(source, R.id.mixed_e, "field 'mixedE'", MixedTextDrawView.class);
    target.mixedF = Utils.findRequiredViewAsType(source, R.id.mixed_f, "field 'mixedF'", MixedTextDrawView.class);
    target.mixedG = Utils.findRequiredViewAsType(source, R.id.mixed_g, "field 'mixedG'", MixedTextDrawView.class);
    target.mixedH = Utils.findRequiredViewAsType(source, R.id.mixed_h, "field 'mixedH'", MixedTextDrawView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTaskCardAdapter.TaskCardXZHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any later unbind throws at the check above.
    this.target = null;

    // The reset covers exactly the eleven fields the constructor set, in the same order.
    target.tvNum = null;
    target.mixedGroup = null;
    target.mixedGroup2 = null;
    target.mixedA = null;
    target.mixedB = null;
    target.mixedC = null;
    target.mixedD = null;
    target.mixedE = null;
    target.mixedF = null;
    target.mixedG = null;
    target.mixedH = null;
  }
}
