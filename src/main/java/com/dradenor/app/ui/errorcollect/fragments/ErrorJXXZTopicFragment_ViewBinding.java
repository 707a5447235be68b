/*
 * Binds the two web views and the previous and next buttons of the single-question fragment by id,
 * and sends both buttons' clicks to its onViewClicked. Any missing or mistyped view makes
 * construction throw with the quoted field name. unbind clears the fields and detaches the
 * listeners.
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

public class ErrorJXXZTopicFragment_ViewBinding implements Unbinder {
  public ErrorJXXZTopicFragment target;

  public View upperBtnView;

  public View nextBtnView;

  @UiThread
  public ErrorJXXZTopicFragment_ViewBinding(final ErrorJXXZTopicFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    // Kept as a plain View so that unbind can remove its listener after the typed field is nulled.
    View upperBtnView = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(upperBtnView, R.id.upper_btn, "field 'upperBtn'", Button.class);
    this.upperBtnView = upperBtnView;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled,
    // so a double tap does not move two questions.
    upperBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View nextBtnView = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(nextBtnView, R.id.next_btn, "field 'nextBtn'", Button.class);
    this.nextBtnView = nextBtnView;
    nextBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorJXXZTopicFragment target = this.target;
    // Throws on a second unbind, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.answerWebview = null;
    target.upperBtn = null;
    target.nextBtn = null;

    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
