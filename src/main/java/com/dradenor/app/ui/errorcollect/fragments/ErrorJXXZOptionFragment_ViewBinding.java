/*
 * Binds the question web view and the analysis web view of the child option fragment by id,
 * throwing if either is missing or of another type. unbind nulls both fields and may run only
 * once.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ErrorJXXZOptionFragment_ViewBinding implements Unbinder {
  public ErrorJXXZOptionFragment target;

  @UiThread
  public ErrorJXXZOptionFragment_ViewBinding(ErrorJXXZOptionFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorJXXZOptionFragment target = this.target;
    // A repeated unbind throws here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.answerWebview = null;
  }
}
