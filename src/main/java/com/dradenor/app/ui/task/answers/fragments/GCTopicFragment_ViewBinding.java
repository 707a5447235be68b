/*
 * Connects GCTopicFragment's annotated fields to views found in a given root view, and sends
 * clicks on the previous and next buttons to its onViewClicked. Lookups fail if a required view is
 * missing or has the wrong type. unbind must run once, when the fragment's views go away, to drop
 * those references and listeners.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class GCTopicFragment_ViewBinding implements Unbinder {
  public GCTopicFragment target;

  /**
   * Button views kept so unbind can detach their click listeners.
   */
  public View view2131297226;

  public View view2131297968;

  @UiThread
  public GCTopicFragment_ViewBinding(final GCTopicFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // Both buttons share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleHead = Utils.findRequiredViewAsType(source, R.id.title_head, "field 'titleHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GCTopicFragment target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.recyclerView = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.titleHead = null;

    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
  }
}
