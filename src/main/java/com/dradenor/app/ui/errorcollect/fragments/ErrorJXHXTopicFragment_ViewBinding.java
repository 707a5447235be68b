/*
 * Binds ErrorJXHXTopicFragment's text, button and WebView fields to the inflated layout and sends
 * both navigation buttons' clicks to its onViewClicked. The constructor does the binding, and
 * unbind reverses it; unbind is allowed only once.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ErrorJXHXTopicFragment_ViewBinding implements Unbinder {
  public ErrorJXHXTopicFragment target;

  /**
   * Kept so that unbind can detach the listener independently of the fragment's own fields.
   */
  public View viewUpperBtn;

  public View viewNextBtn;

  @UiThread
  public ErrorJXHXTopicFragment_ViewBinding(final ErrorJXHXTopicFragment target, View source) {
    this.target = target;

    View view;
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    // findRequiredView throws if the id is missing from source; castView then checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    viewUpperBtn = view;
    // The debounced listener keeps rapid repeat taps from each firing a question change.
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
    ErrorJXHXTopicFragment target = this.target;
    // Fails fast on a second unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerWebview = null;
    target.webview = null;

    // Detaching the listeners releases their captured reference to the fragment.
    viewUpperBtn.setOnClickListener(null);
    viewUpperBtn = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
