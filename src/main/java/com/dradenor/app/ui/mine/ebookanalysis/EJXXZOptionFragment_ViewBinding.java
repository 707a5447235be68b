/*
 * Binds the two WebViews of EJXXZOptionFragment from source, throwing IllegalStateException if
 * either id is missing or is not a WebView. unbind clears both fields, and a second unbind throws
 * because target is nulled first.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class EJXXZOptionFragment_ViewBinding implements Unbinder {
  public EJXXZOptionFragment target;

  @UiThread
  public EJXXZOptionFragment_ViewBinding(EJXXZOptionFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EJXXZOptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.answerWebview = null;
  }
}
