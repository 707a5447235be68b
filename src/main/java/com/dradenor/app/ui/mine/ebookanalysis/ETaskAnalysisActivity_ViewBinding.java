/*
 * Binds the activity's navigation view and view pager by resource ID and clears both on unbind;
 * the one-argument constructor looks them up in the activity's decor view.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class ETaskAnalysisActivity_ViewBinding implements Unbinder {
  public ETaskAnalysisActivity target;

  @UiThread
  public ETaskAnalysisActivity_ViewBinding(ETaskAnalysisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ETaskAnalysisActivity_ViewBinding(ETaskAnalysisActivity target, View source) {
    this.target = target;

    // Butter Knife's lookup throws, naming the field, if the view is missing or has another type.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ETaskAnalysisActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.viewPager = null;
  }
}
