/*
 * Binds TaskReadOverCardActivity's fields to views found under a root view: the navigation view,
 * the title text, the recycler view, the refresh layout and three buttons. Each button is stored
 * on the activity and also kept here. Each button also gets a debouncing listener that calls the
 * activity's onClick. unbind clears every activity field, detaches the three listeners and throws
 * if it is called again.
 */
package com.dradenor.app.ui.task.readover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class TaskReadOverCardActivity_ViewBinding implements Unbinder {
  public TaskReadOverCardActivity target;

  public View view2131297968;

  public View view2131296545;

  public View view2131297226;

  @UiThread
  public TaskReadOverCardActivity_ViewBinding(TaskReadOverCardActivity target) {
    // Searches from the window's decor view, so this must run after setContentView or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskReadOverCardActivity_ViewBinding(final TaskReadOverCardActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onClick'");
    // castView checks that the found view is a Button and reports the field name if it is not.
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_btn, "field 'centerBtn' and method 'onClick'");
    target.centerBtn = Utils.castView(view, R.id.center_btn, "field 'centerBtn'", Button.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The refresh layout is only stored on the activity, and no listener is attached here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReadOverCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before any field is cleared, so a repeated unbind always reaches the
    // exception above.
    this.target = null;

    target.navigationView = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.upperBtn = null;
    target.centerBtn = null;
    target.nextBtn = null;
    target.refreshLayout = null;

    // Listeners are removed through the views kept here, because the activity's button fields have
    // just been set to null.
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
