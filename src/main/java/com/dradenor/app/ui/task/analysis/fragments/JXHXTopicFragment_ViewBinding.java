/*
 * Binds JXHXTopicFragment's view fields to views looked up by id in a source view and sends clicks
 * on the previous and next buttons to onViewClicked. unbind undoes all of this and may run only
 * once.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.dradenor.app.widget.UnionDragFragment;

public class JXHXTopicFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null while bound. unbind clears it and uses null to reject a second call.
   */
  public JXHXTopicFragment target;

  /**
   * Holds the next button, assigned in the constructor, so unbind can remove its listener.
   */
  public View view2131297226;

  /**
   * Holds the previous (upper) button for the same reason.
   */
  public View view2131297968;

  @UiThread
  public JXHXTopicFragment_ViewBinding(final JXHXTopicFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when source lacks the id, and the quoted text names the field in
    // the message.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.unionDrag = Utils.findRequiredViewAsType(source, R.id.union_drag, "field 'unionDrag'", UnionDragFragment.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JXHXTopicFragment target = this.target;
    // A second unbind throws here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerWebview = null;
    target.webview = null;
    target.unionDrag = null;
    target.tv_help = null;

    // Removing the listeners stops the buttons from calling back into the fragment after unbind.
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
  }
}
