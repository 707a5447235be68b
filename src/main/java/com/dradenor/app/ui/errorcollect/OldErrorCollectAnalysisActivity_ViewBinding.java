/*
 * Binds the navigation bar and view pager of OldErrorCollectAnalysisActivity with ButterKnife. The
 * constructor looks up both required views and assigns them to the activity's fields, and unbind
 * clears them.
 */
package com.dradenor.app.ui.errorcollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class OldErrorCollectAnalysisActivity_ViewBinding implements Unbinder {
  public OldErrorCollectAnalysisActivity target;

  @UiThread
  public OldErrorCollectAnalysisActivity_ViewBinding(OldErrorCollectAnalysisActivity target) {
    // With no view given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OldErrorCollectAnalysisActivity_ViewBinding(OldErrorCollectAnalysisActivity target,
      View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OldErrorCollectAnalysisActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.viewPager = null;
  }
}
