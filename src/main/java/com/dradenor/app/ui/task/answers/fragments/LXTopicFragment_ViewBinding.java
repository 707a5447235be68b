/*
 * Binds LXTopicFragment's type label, level layout, content WebView, list and two button fields to
 * views found under the given root, and routes clicks on both buttons to the fragment's single
 * onViewClicked handler, which receives the clicked view. Construction runs on the UI thread after
 * the layout is inflated. Each lookup throws if its id is absent or the view has the wrong type,
 * naming the field in the message. unbind reverses this work exactly once: it clears the
 * fragment's view fields and detaches both click listeners, and a second call throws.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class LXTopicFragment_ViewBinding implements Unbinder {
  public LXTopicFragment target;

  /**
   * Keeps the upper button here so unbind can still remove its listener after the fragment's own
   * field has been nulled.
   */
  public View view2131297968;

  public View view2131297226;

  @UiThread
  public LXTopicFragment_ViewBinding(final LXTopicFragment target, View source) {
    this.target = target;

    View view;
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.levelMsg = Utils.findRequiredViewAsType(source, R.id.level_msg, "field 'levelMsg'", RelativeLayout.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // processed, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LXTopicFragment target = this.target;
    // Capturing target and then nulling the field means any later call fails here instead of
    // touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.levelMsg = null;
    target.content_tv = null;
    target.recyclerView = null;
    target.upperBtn = null;
    target.nextBtn = null;

    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
