/*
 * Connects the views of the `fragment_jx_zg_option` layout to the fields of `EJXZGOptionFragment`
 * and sends answer image clicks to `onViewClicked`. `unbind` later clears these references and the
 * click listener.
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

/**
 * fragment_jx_zg_option.xml展示子页面
 */
public class EJXZGOptionFragment_ViewBinding implements Unbinder {
  public EJXZGOptionFragment target;

  /**
   * Keeps the answer image view so `unbind` can remove its click listener.
   */
  public View view2131296341;

  @UiThread
  public EJXZGOptionFragment_ViewBinding(final EJXZGOptionFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    // A required lookup: it throws if the layout lacks the id, so a layout change fails at bind
    // time rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.answer_iv, "field 'answerIv' and method 'onViewClicked'");
    target.answerIv = Utils.castView(view, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EJXZGOptionFragment target = this.target;
    // `unbind` works only once; a second call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.answerWebview = null;
    target.answerIv = null;
    target.imgRecyclerView = null;
    target.imgContainer = null;

    view2131296341.setOnClickListener(null);
    view2131296341 = null;
  }
}
