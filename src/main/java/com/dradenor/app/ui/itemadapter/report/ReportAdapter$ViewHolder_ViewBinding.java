/*
 * Looks up the titleReport, timeReport and textView2 TextViews of a ReportAdapter.ViewHolder in a
 * row view and releases them on unbind.
 */
package com.dradenor.app.ui.itemadapter.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class ReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ReportAdapter.ViewHolder target;

  @UiThread
  public ReportAdapter$ViewHolder_ViewBinding(ReportAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException carrying its field description when the id is
    // absent from source or belongs to a view that is not a TextView.
    target.titleReport = Utils.findRequiredViewAsType(source, R.id.title_report, "field 'titleReport'", TextView.class);
    target.timeReport = Utils.findRequiredViewAsType(source, R.id.time_report, "field 'timeReport'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleReport = null;
    target.timeReport = null;
    target.textView2 = null;
  }
}
