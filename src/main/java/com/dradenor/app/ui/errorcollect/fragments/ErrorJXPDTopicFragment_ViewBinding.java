/*
 * Wires ErrorJXPDTopicFragment's views to its fields and routes both paging buttons to its
 * onViewClicked. The constructor looks up two web views, two buttons and two MixedTextDrawView
 * items in source. Each lookup is required, so a layout missing any of these ids makes
 * construction throw IllegalStateException naming the field. unbind releases everything once,
 * clearing the fields and listeners so the views stop referencing the fragment.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.MixedTextDrawView;

public class ErrorJXPDTopicFragment_ViewBinding implements Unbinder {
  public ErrorJXPDTopicFragment target;

  /**
   * Kept only so unbind can remove the click listener, whose closure holds the fragment.
   */
  public View viewUpperBtn;

  public View viewNextBtn;

  @UiThread
  public ErrorJXPDTopicFragment_ViewBinding(final ErrorJXPDTopicFragment target, View source) {
    this.target = target;

    View view;
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    viewUpperBtn = view;
    // The debouncing listener drops further clicks until a reset posted to the main thread runs.
    // Both buttons feed the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    viewNextBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mixedTrue = Utils.findRequiredViewAsType(source, R.id.mixed_true, "field 'mixedTrue'", MixedTextDrawView.class);
    target.mixedFalse = Utils.findRequiredViewAsType(source, R.id.mixed_false, "field 'mixedFalse'", MixedTextDrawView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorJXPDTopicFragment target = this.target;
    // A second unbind throws instead of repeating the work; target is nulled first so that this
    // check holds afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.answerWebview = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.mixedTrue = null;
    target.mixedFalse = null;

    // Each anonymous listener captures target, so leaving it attached would keep the fragment
    // reachable from the views.
    viewUpperBtn.setOnClickListener(null);
    viewUpperBtn = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
