/*
 * Binds ErrorJXLXTopicFragment's list, button and WebView fields to the inflated layout and
 * forwards both navigation buttons' clicks to onViewClicked. The constructor performs the binding,
 * and unbind clears it; unbind can succeed only once.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ErrorJXLXTopicFragment_ViewBinding implements Unbinder {
  public ErrorJXLXTopicFragment target;

  /**
   * Kept so that unbind can remove the listener after target has been released.
   */
  public View viewUpperBtn;

  public View viewNextBtn;

  @UiThread
  public ErrorJXLXTopicFragment_ViewBinding(final ErrorJXLXTopicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when source lacks the id or the view is not a RecyclerView,
    // and the field name goes into the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    viewUpperBtn = view;
    // Rapid repeat taps are debounced, so they do not each trigger a question change.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorJXLXTopicFragment target = this.target;
    // Fails on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerWebview = null;
    target.webview = null;

    // Removing the listeners drops their captured reference to the fragment.
    viewUpperBtn.setOnClickListener(null);
    viewUpperBtn = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
