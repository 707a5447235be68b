/*
 * Binds the views of ErrorJXZGTopicFragment from the inflated layout by id. Clicks on the previous
 * button, the next button and the answer image all go to the fragment's single onViewClicked,
 * which tells them apart by view id. unbind nulls every bound field and detaches all three
 * listeners.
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

public class ErrorJXZGTopicFragment_ViewBinding implements Unbinder {
  public ErrorJXZGTopicFragment target;

  /**
   * The three click views are held so unbind can detach each listener.
   */
  public View upperBtnClickView;

  public View nextBtnClickView;

  public View answerIvClickView;

  @UiThread
  public ErrorJXZGTopicFragment_ViewBinding(final ErrorJXZGTopicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type, so a
    // layout missing any of these views fails at bind time.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    View view;
    // Each clickable view is found once and used both as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnClickView = view;
    // Each listener is a DebouncingOnClickListener, which filters rapid repeat clicks, so a fast
    // double tap on next is not forwarded twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_iv, "field 'answerIv' and method 'onViewClicked'");
    target.answerIv = Utils.castView(view, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
    answerIvClickView = view;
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
    ErrorJXZGTopicFragment target = this.target;
    // Unbinding twice throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; afterwards the fragment must not touch them.
    target.typeTv = null;
    target.contentWb = null;
    target.answerWebview = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerIv = null;
    target.imgRecyclerView = null;
    target.imgContainer = null;

    // Detaching listeners drops each view's reference to the fragment.
    upperBtnClickView.setOnClickListener(null);
    upperBtnClickView = null;
    nextBtnClickView.setOnClickListener(null);
    nextBtnClickView = null;
    answerIvClickView.setOnClickListener(null);
    answerIvClickView = null;
  }
}
