/*
 * Connects TaskReadOverAnalysisActivity to its layout. It finds the navigation view and the upper
 * and next buttons under a root view and stores the navigation view on the activity. Each button
 * click is forwarded to the activity's onClick through a debouncing listener. unbind reverses all
 * of this and may run only once.
 */
package com.dradenor.app.ui.task.readover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class TaskReadOverAnalysisActivity_ViewBinding implements Unbinder {
  public TaskReadOverAnalysisActivity target;

  /**
   * Keeps the upper and next buttons, so unbind can remove their listeners after lookup.
   */
  public View view2131297968;

  public View view2131297226;

  @UiThread
  public TaskReadOverAnalysisActivity_ViewBinding(TaskReadOverAnalysisActivity target) {
    // Searches from the window's decor view, so this must run after setContentView or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskReadOverAnalysisActivity_ViewBinding(final TaskReadOverAnalysisActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "method 'onClick'");
    view2131297968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReadOverAnalysisActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;

    // Listeners are removed through the stored views, because the activity holds no fields for
    // these buttons.
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
