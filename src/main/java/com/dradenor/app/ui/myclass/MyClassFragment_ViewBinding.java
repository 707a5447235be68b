/*
 * Fills the class-list fragment's title bar, refresh layout, grid and two container fields from
 * the fragment's root view, and unbind sets them back to null. There is only the constructor
 * taking a root view, so the caller must pass the fragment's inflated view; a missing id or a
 * wrong view type throws at bind time.
 */
package com.dradenor.app.ui.myclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class MyClassFragment_ViewBinding implements Unbinder {
  public MyClassFragment target;

  @UiThread
  public MyClassFragment_ViewBinding(MyClassFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'title'", NavigationView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.linNothing = Utils.findRequiredViewAsType(source, R.id.lin_noting, "field 'linNothing'", LinearLayout.class);
    target.classLin = Utils.findRequiredViewAsType(source, R.id.class_lin, "field 'classLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClassFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.linNothing = null;
    target.classLin = null;
  }
}
