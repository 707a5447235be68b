/*
 * Connects a TaskCorrectionActivity to its layout using Butterknife helpers. The constructor looks
 * up the navigation bar and the ViewPager under a root view and assigns them to the activity.
 * unbind nulls both fields and throws if it is called a second time.
 */
package com.dradenor.app.ui.correction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class TaskCorrectionActivity_ViewBinding implements Unbinder {
  public TaskCorrectionActivity target;

  @UiThread
  public TaskCorrectionActivity_ViewBinding(TaskCorrectionActivity target) {
    // Searches from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCorrectionActivity_ViewBinding(TaskCorrectionActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCorrectionActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.viewPager = null;
  }
}
