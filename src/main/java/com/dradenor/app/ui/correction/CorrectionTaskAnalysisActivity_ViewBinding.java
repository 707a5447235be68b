/*
 * Binds the activity's navigationView and viewPager fields to views found by id under a root view,
 * which is the window's decor view by default, and nulls both fields on unbind.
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

public class CorrectionTaskAnalysisActivity_ViewBinding implements Unbinder {
  public CorrectionTaskAnalysisActivity target;

  @UiThread
  public CorrectionTaskAnalysisActivity_ViewBinding(CorrectionTaskAnalysisActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorrectionTaskAnalysisActivity_ViewBinding(CorrectionTaskAnalysisActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectionTaskAnalysisActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.viewPager = null;
  }
}
