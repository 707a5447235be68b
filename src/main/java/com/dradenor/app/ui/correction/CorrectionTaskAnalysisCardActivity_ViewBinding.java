/*
 * Connects CorrectionTaskAnalysisCardActivity's @BindView fields and @OnClick handler to views in
 * its layout, and undoes the connection in unbind. The one-argument constructor binds against the
 * window's decor view. The two-argument one looks up each required view by id, assigns it to the
 * target field and sends clicks on next_btn to target.onClick through a DebouncingOnClickListener.
 * unbind works once: it nulls the fields and detaches the listener.
 */
package com.dradenor.app.ui.correction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class CorrectionTaskAnalysisCardActivity_ViewBinding implements Unbinder {
  public CorrectionTaskAnalysisCardActivity target;

  /**
   * Kept so unbind can detach the click listener from next_btn.
   */
  public View view2131297226;

  @UiThread
  public CorrectionTaskAnalysisCardActivity_ViewBinding(
      CorrectionTaskAnalysisCardActivity target) {
    // setContentView must have run first, or the required views cannot be found in the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorrectionTaskAnalysisCardActivity_ViewBinding(CorrectionTaskAnalysisCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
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
    CorrectionTaskAnalysisCardActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.scoreTv = null;

    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
