/*
 * Binds each view field of ErrorJXZGOptionFragment from the inflated layout by id and routes
 * clicks on the answer image to onViewClicked. unbind nulls those fields and detaches the
 * listener, which is what makes the fragment's webView null check in loadData fail after
 * unbinding.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

public class ErrorJXZGOptionFragment_ViewBinding implements Unbinder {
  public ErrorJXZGOptionFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  public View answerIvClickView;

  @UiThread
  public ErrorJXZGOptionFragment_ViewBinding(final ErrorJXZGOptionFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    View view;
    // findRequiredView throws if the id is missing, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.answer_iv, "field 'answerIv' and method 'onViewClicked'");
    target.answerIv = Utils.castView(view, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
    answerIvClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorJXZGOptionFragment target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.answerWebview = null;
    target.answerIv = null;
    target.imgRecyclerView = null;
    target.imgContainer = null;

    // Removing the listener drops the view's reference to the fragment.
    answerIvClickView.setOnClickListener(null);
    answerIvClickView = null;
  }
}
