/*
 * Connects ErrorCollectFragment's five view fields to the views in an inflated layout and releases
 * them again. The constructor finds each view by id in source and assigns it to the target;
 * findRequiredViewAsType throws if a view is absent or of another type. unbind nulls all five
 * fields and may run only once.
 */
package com.dradenor.app.ui.errorcollect;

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

public class ErrorCollectFragment_ViewBinding implements Unbinder {
  public ErrorCollectFragment target;

  @UiThread
  public ErrorCollectFragment_ViewBinding(ErrorCollectFragment target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.dataRecyclerview = Utils.findRequiredViewAsType(source, R.id.data_recyclerview, "field 'dataRecyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.data_container, "field 'dataContainer'", LinearLayout.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then clears the fragment's view fields.
    this.target = null;

    target.navigationView = null;
    target.dataRecyclerview = null;
    target.refreshLayout = null;
    target.dataContainer = null;
    target.emptyContainer = null;
  }
}
