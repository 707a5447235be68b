/*
 * Binds the blank-filling analysis layout to the fragment's fields and routes taps on the large
 * answer picture to its onViewClicked. Every lookup is required, so a missing view fails with an
 * exception at bind time. Unbinding clears the fields and removes the click listener, and a second
 * unbind throws.
 */
package com.dradenor.app.ui.task.analysis.fragments;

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

public class JXTKOptionFragment_ViewBinding implements Unbinder {
  public JXTKOptionFragment target;

  /**
   * Holds the answer picture view so unbind can remove its click listener after the fragment's
   * field has been nulled.
   */
  public View view2131296341;

  @UiThread
  public JXTKOptionFragment_ViewBinding(final JXTKOptionFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The answer picture is both a field and a click target, hence the separate lookup and cast.
    view = Utils.findRequiredView(source, R.id.answer_iv, "field 'answerIv' and method 'onViewClicked'");
    target.answerIv = Utils.castView(view, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
    view2131296341 = view;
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
    JXTKOptionFragment target = this.target;
    // The cleared target marks this binder as used, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.answerWebview = null;
    target.recyclerView = null;
    target.answerIv = null;
    target.imgRecyclerView = null;
    target.imgContainer = null;

    view2131296341.setOnClickListener(null);
    view2131296341 = null;
  }
}
