/*
 * Binds the point name and rate TextViews of a PointRateAdapter.ViewHolder from a row view and
 * clears them on unbind.
 */
package com.dradenor.app.ui.itemadapter.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class PointRateAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PointRateAdapter.ViewHolder target;

  @UiThread
  public PointRateAdapter$ViewHolder_ViewBinding(PointRateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException with this field description if the id is missing from source or
    // is not a TextView.
    target.pointName = Utils.findRequiredViewAsType(source, R.id.point_name_tv, "field 'pointName'", TextView.class);
    target.pointRate = Utils.findRequiredViewAsType(source, R.id.point_rate_tv, "field 'pointRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointRateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above instead of nulling
    // the fields twice.
    this.target = null;

    target.pointName = null;
    target.pointRate = null;
  }
}
