/*
 * Sets OptionFragment.webView to the view with id webview found under source when constructed, and
 * clears it in unbind.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

/**
 * Binds the web view that shows the question.
 */
public class OptionFragment_ViewBinding implements Unbinder {
  public OptionFragment target;

  @UiThread
  public OptionFragment_ViewBinding(OptionFragment target, View source) {
    this.target = target;

    // Throws if no view with that id exists or it is not a WebView; the quoted name appears in the
    // error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
