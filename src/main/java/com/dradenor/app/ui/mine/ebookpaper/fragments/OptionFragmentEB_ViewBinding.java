/*
 * Wires the question WebView of OptionFragmentEB from the fragment's view and nulls it on unbind.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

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
public class OptionFragmentEB_ViewBinding implements Unbinder {
  public OptionFragmentEB target;

  @UiThread
  public OptionFragmentEB_ViewBinding(OptionFragmentEB target, View source) {
    this.target = target;

    // Throws at bind time if R.id.webview is absent or not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionFragmentEB target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
