/*
 * Looks up the marker ImageView and the title and time TextViews of a
 * NoticeMessageAdapter.ViewHolder in a row view, and nulls them again on unbind.
 */
package com.dradenor.app.ui.itemadapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class NoticeMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NoticeMessageAdapter.ViewHolder target;

  @UiThread
  public NoticeMessageAdapter$ViewHolder_ViewBinding(NoticeMessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if report_type is missing from source or is
    // not an ImageView; the two TextView lookups below fail the same way.
    target.reportType = Utils.findRequiredViewAsType(source, R.id.report_type, "field 'reportType'", ImageView.class);
    target.titleReport = Utils.findRequiredViewAsType(source, R.id.title_report, "field 'titleReport'", TextView.class);
    target.timeReport = Utils.findRequiredViewAsType(source, R.id.time_report, "field 'timeReport'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeMessageAdapter.ViewHolder target = this.target;
    // unbind works once per binding: the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportType = null;
    target.titleReport = null;
    target.timeReport = null;
  }
}
