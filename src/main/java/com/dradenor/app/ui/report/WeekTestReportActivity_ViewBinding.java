/*
 * Butter Knife binding for the report screen. The constructors look up the title bar and web view
 * in a root view and store them in the activity's fields. unbind clears those fields and may run
 * only once.
 */
package com.dradenor.app.ui.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class WeekTestReportActivity_ViewBinding implements Unbinder {
  public WeekTestReportActivity target;

  @UiThread
  public WeekTestReportActivity_ViewBinding(WeekTestReportActivity target) {
    // By default the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekTestReportActivity_ViewBinding(WeekTestReportActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekTestReportActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.webview = null;
  }
}
