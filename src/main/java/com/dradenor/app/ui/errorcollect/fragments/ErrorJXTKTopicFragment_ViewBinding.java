/*
 * Wires the views of a fragment's layout into its fields and sends clicks on the previous button,
 * next button and answer image to one onViewClicked handler. The constructor looks up each view by
 * id in the given root and fails at once if a view is absent or of the wrong type. unbind later
 * clears every field and listener. It must follow construction and may run only once.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;
import com.meltavio.zx5webview.ZX5WebView;

public class ErrorJXTKTopicFragment_ViewBinding implements Unbinder {
  public ErrorJXTKTopicFragment target;

  /**
   * Raw views are kept here so that unbind can remove the listeners it installed, even after the
   * target's typed fields are nulled.
   */
  public View upperBtnView;

  public View nextBtnView;

  public View answerIvView;

  @UiThread
  public ErrorJXTKTopicFragment_ViewBinding(final ErrorJXTKTopicFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
    target.contentWbx5 = Utils.findRequiredViewAsType(source, R.id.content_wb_x5, "field 'contentWbx5'", ZX5WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    // The view is found once as a plain View and then cast for the typed field. The same instance
    // is therefore stored for unbinding and given the listener.
    View upperBtnView = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(upperBtnView, R.id.upper_btn, "field 'upperBtn'", Button.class);
    this.upperBtnView = upperBtnView;
    // All three clickable views share one handler, and the target tells them apart by view id. The
    // debouncing listener drops repeated clicks that arrive before the first one is handled.
    upperBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View nextBtnView = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(nextBtnView, R.id.next_btn, "field 'nextBtn'", Button.class);
    this.nextBtnView = nextBtnView;
    nextBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View answerIvView = Utils.findRequiredView(source, R.id.answer_iv, "field 'answerIv' and method 'onViewClicked'");
    target.answerIv = Utils.castView(answerIvView, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
    this.answerIvView = answerIvView;
    answerIvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
    target.textView_tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'textView_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorJXTKTopicFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.contentWb = null;
    target.contentWbx5 = null;
    target.answerWebview = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerIv = null;
    target.imgRecyclerView = null;
    target.imgContainer = null;
    target.textView_tip = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call into the fragment.
    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    answerIvView.setOnClickListener(null);
    answerIvView = null;
  }
}
