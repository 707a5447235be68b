/*
 * Binds an EJXTKOptionFragment to its layout. Each required view is found in source by id and
 * stored in the matching fragment field, and taps on the answer image are sent to onViewClicked.
 * unbind nulls those fields, removes the listener and throws if called again.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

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

public class EJXTKOptionFragment_ViewBinding implements Unbinder {
  public EJXTKOptionFragment target;

  /**
   * Kept here because unbind nulls target.answerIv before it removes the listener.
   */
  public View answerIvView;

  @UiThread
  public EJXTKOptionFragment_ViewBinding(final EJXTKOptionFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.answer_iv, "field 'answerIv' and method 'onViewClicked'");
    target.answerIv = Utils.castView(view, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
    answerIvView = view;
    // Debounced, so taps arriving before the listener re-enables itself are dropped. Each accepted
    // tap reaches onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EJXTKOptionFragment target = this.target;
    // Checked before anything is cleared, so a repeat call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.answerWebview = null;
    target.recyclerView = null;
    target.answerIv = null;
    target.imgRecyclerView = null;
    target.imgContainer = null;

    // Removed through the saved view, since the fragment's field is already null.
    answerIvView.setOnClickListener(null);
    answerIvView = null;
  }
}
