/*
 * Binds the true/false analysis fragment's two WebViews and two option views by id, and clears
 * them again in unbind.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.lorvatia.library.widget.MixedTextDrawView;

import butterknife.internal.Utils;

public class JXPDOptionFragment_ViewBinding implements Unbinder {
  public JXPDOptionFragment target;

  @UiThread
  public JXPDOptionFragment_ViewBinding(JXPDOptionFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    target.mixedTrue = Utils.findRequiredViewAsType(source, R.id.mixed_true, "field 'mixedTrue'", MixedTextDrawView.class);
    target.mixedFalse = Utils.findRequiredViewAsType(source, R.id.mixed_false, "field 'mixedFalse'", MixedTextDrawView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JXPDOptionFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call. Afterwards all four
    // view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.answerWebview = null;
    target.mixedTrue = null;
    target.mixedFalse = null;
  }
}
