/*
 * Wires the question WebView and the photo RecyclerView of ZGTOptionFragmentEB from the fragment's
 * view; unbind clears both and marks this binding as used.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

/**
 * Binds the question web view and the list of answer photos.
 */
public class ZGTOptionFragmentEB_ViewBinding implements Unbinder {
  public ZGTOptionFragmentEB target;

  @UiThread
  public ZGTOptionFragmentEB_ViewBinding(ZGTOptionFragmentEB target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or its view has another type, so both views must
    // be in the layout.
    target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZGTOptionFragmentEB target = this.target;
    // Calling unbind again throws, since target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentWb = null;
    target.recyclerView = null;
  }
}
