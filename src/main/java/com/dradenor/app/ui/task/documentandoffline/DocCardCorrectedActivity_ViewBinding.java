/*
 * Finds the corrected-card screen's title bar, list, title text and score text by id and assigns
 * them to the activity's fields. It also wires the next button's clicks to the activity's onClick.
 * unbind clears all four fields and the listener, and it can run only once per binding.
 */
package com.dradenor.app.ui.task.documentandoffline;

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

public class DocCardCorrectedActivity_ViewBinding implements Unbinder {
  public DocCardCorrectedActivity target;

  /**
   * Holds the next button so that unbind can remove its listener.
   */
  public View view2131297226;

  @UiThread
  public DocCardCorrectedActivity_ViewBinding(DocCardCorrectedActivity target) {
    // Passes the decor view as the search root, so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocCardCorrectedActivity_ViewBinding(final DocCardCorrectedActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // Each required lookup throws with the field name if the id is missing or the view's class
    // does not match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    view2131297226 = view;
    // The debouncing listener turns rapid repeat taps into a single onClick.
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
    DocCardCorrectedActivity target = this.target;
    // A second call fails here, because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.scoreTv = null;

    // Removing the listener stops the button from keeping the activity alive through the anonymous
    // class.
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
