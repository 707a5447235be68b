/*
 * Butter Knife view binding for JXTKTopicFragment. The constructor looks up each annotated view in
 * source and assigns it to the fragment's fields, then attaches debounced click listeners that
 * call onViewClicked for the previous, next and enlarged-image views. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may run only once per binding.
 */
package com.dradenor.app.ui.task.analysis.fragments;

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

/**
 * Holds the fragment and the three clickable views so that unbind can clear them later.
 */
public class JXTKTopicFragment_ViewBinding implements Unbinder {
  public JXTKTopicFragment target;

  public View upperBtnView;

  public View nextBtnView;

  public View answerIvView;

  @UiThread
  public JXTKTopicFragment_ViewBinding(final JXTKTopicFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent from source or the view has another type, and
    // the quoted field name appears in the message.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.contentWbx5 = Utils.findRequiredViewAsType(source, R.id.content_wb_x5, "field 'contentWbx5'", ZX5WebView.class);
    target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    View view;
    // The view is found once, cast for the field, and kept in upperBtnView so its listener can be
    // removed later; the next button and the enlarged image follow the same pattern.
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending, so
    // a quick double tap is handled only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_iv, "field 'answerIv' and method 'onViewClicked'");
    target.answerIv = Utils.castView(view, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
    answerIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", LinearLayout.class);
    target.textView_tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'textView_tip'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    JXTKTopicFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping its views referenced after they are
    // released.
    target.typeTv = null;
    target.recyclerView = null;
    target.contentWbx5 = null;
    target.contentWb = null;
    target.answerWebview = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerIv = null;
    target.imgRecyclerView = null;
    target.imgContainer = null;
    target.tv_help = null;
    target.textView_tip = null;

    // Each listener is removed because each anonymous listener captures target.
    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    answerIvView.setOnClickListener(null);
    answerIvView = null;
  }
}
