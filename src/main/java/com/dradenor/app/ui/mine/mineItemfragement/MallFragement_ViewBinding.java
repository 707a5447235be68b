/*
 * Finds MallFragement's search field, filter view, recycler view and refresh layout under a given
 * root, stores them in its fields, and sends filter clicks to MallFragement.onClick. unbind nulls
 * those four fields, detaches the filter listener and throws if called a second time.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class MallFragement_ViewBinding implements Unbinder {
  public MallFragement target;

  /**
   * Held only so unbind can remove the filter listener.
   */
  public View view2131296977;

  @UiThread
  public MallFragement_ViewBinding(final MallFragement target, View source) {
    this.target = target;

    View view;
    target.etSerach = Utils.findRequiredViewAsType(source, R.id.et_serach, "field 'etSerach'", EditText.class);
    // The filter view is fetched untyped first, so the same reference serves both the typed field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onClick'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", TextView.class);
    view2131296977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup throws if its id is absent from the root.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSerach = null;
    target.ivFilter = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    view2131296977.setOnClickListener(null);
    view2131296977 = null;
  }
}
