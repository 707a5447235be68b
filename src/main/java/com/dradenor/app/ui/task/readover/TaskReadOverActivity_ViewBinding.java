/*
 * Binds TaskReadOverActivity's navigation view and ViewPager fields from the source view; there
 * are no click handlers. unbind clears both fields and throws IllegalStateException on a second
 * call.
 */
package com.dradenor.app.ui.task.readover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class TaskReadOverActivity_ViewBinding implements Unbinder {
  public TaskReadOverActivity target;

  @UiThread
  public TaskReadOverActivity_ViewBinding(TaskReadOverActivity target) {
    // Searches the window's decor view, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskReadOverActivity_ViewBinding(TaskReadOverActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReadOverActivity target = this.target;
    // A null target means unbind already ran once, so the call fails instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.viewPager = null;
  }
}
