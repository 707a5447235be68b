/*
 * Connects EJXPDOptionFragment's two WebViews and two option views to their layout ids, and clears
 * them again on unbind. Every lookup is required, so a layout lacking any of these ids makes the
 * constructor throw. No click listeners are attached, so unbind only nulls the four fields.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.MixedTextDrawView;

public class EJXPDOptionFragment_ViewBinding implements Unbinder {
  public EJXPDOptionFragment target;

  @UiThread
  public EJXPDOptionFragment_ViewBinding(EJXPDOptionFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    target.mixedTrue = Utils.findRequiredViewAsType(source, R.id.mixed_true, "field 'mixedTrue'", MixedTextDrawView.class);
    target.mixedFalse = Utils.findRequiredViewAsType(source, R.id.mixed_false, "field 'mixedFalse'", MixedTextDrawView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EJXPDOptionFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.answerWebview = null;
    target.mixedTrue = null;
    target.mixedFalse = null;
  }
}
