/*
 * Binds ErrorJXTKOptionFragment's two web views, two recycler views, image container and answer
 * image to its fields, and sends taps on the answer image to onViewClicked. Every lookup is
 * required, so a layout lacking any of the six ids makes the constructor throw
 * IllegalStateException with the quoted field name. unbind undoes the work exactly once.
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

public class ErrorJXTKOptionFragment_ViewBinding implements Unbinder {
  public ErrorJXTKOptionFragment target;

  /**
   * Only the answer image gets a listener, so it is the only view kept for unbind.
   */
  public View viewAnswerIv;

  @UiThread
  public ErrorJXTKOptionFragment_ViewBinding(final ErrorJXTKOptionFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The view is fetched untyped first because it serves both as the field and as the click
    // target; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.answer_iv, "field 'answerIv' and method 'onViewClicked'");
    target.answerIv = Utils.castView(view, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
    viewAnswerIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorJXTKOptionFragment target = this.target;
    // Calling unbind twice throws instead of nulling already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.answerWebview = null;
    target.recyclerView = null;
    target.answerIv = null;
    target.imgRecyclerView = null;
    target.imgContainer = null;

    // The listener captures target, so detaching it stops the view from keeping the fragment
    // reachable.
    viewAnswerIv.setOnClickListener(null);
    viewAnswerIv = null;
  }
}
