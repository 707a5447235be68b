/*
 * Butter Knife binder for ErrorJXPDOptionFragment: the constructor assigns the two WebViews and
 * the two option views from source to the fragment's fields. No click listeners are bound. unbind
 * nulls those fields and can run only once.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.MixedTextDrawView;

public class ErrorJXPDOptionFragment_ViewBinding implements Unbinder {
  public ErrorJXPDOptionFragment target;

  @UiThread
  public ErrorJXPDOptionFragment_ViewBinding(ErrorJXPDOptionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    target.mixedTrue = Utils.findRequiredViewAsType(source, R.id.mixed_true, "field 'mixedTrue'", MixedTextDrawView.class);
    target.mixedFalse = Utils.findRequiredViewAsType(source, R.id.mixed_false, "field 'mixedFalse'", MixedTextDrawView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorJXPDOptionFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.answerWebview = null;
    target.mixedTrue = null;
    target.mixedFalse = null;
  }
}
