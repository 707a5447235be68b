/*
 * Connects CorrectionJXZGTopicFragment to its layout. The constructor looks up each bound view in
 * the source view by id, stores it in the matching public field, and sends clicks on the previous
 * button, the next button and the large answer image to onViewClicked. unbind undoes all of it by
 * clearing the fragment's view fields and removing the three click listeners, and it may be called
 * only once.
 */
package com.dradenor.app.ui.correction.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

public class CorrectionJXZGTopicFragment_ViewBinding implements Unbinder {
  public CorrectionJXZGTopicFragment target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  public View upperBtnClick;
  public View nextBtnClick;
  public View answerIvClick;

  @UiThread
  public CorrectionJXZGTopicFragment_ViewBinding(CorrectionJXZGTopicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source or the view has another
    // type. The quoted text names the field in that error.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    View view;
    // findRequiredView is used here because the same view serves both as a field and as a click
    // source; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnClick = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_iv, "field 'answerIv' and method 'onViewClicked'");
    target.answerIv = Utils.castView(view, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
    answerIvClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", LinearLayout.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'iv_comment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectionJXZGTopicFragment target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its reference to the fragment before clearing the fields, so it no longer
    // holds the fragment.
    this.target = null;

    target.typeTv = null;
    target.contentWb = null;
    target.answerWebview = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerIv = null;
    target.imgRecyclerView = null;
    target.imgContainer = null;
    target.tv_help = null;
    target.iv_comment = null;

    // Removing the listeners stops the views from keeping alive the anonymous listeners, which
    // capture the fragment.
    upperBtnClick.setOnClickListener(null);
    upperBtnClick = null;
    nextBtnClick.setOnClickListener(null);
    nextBtnClick = null;
    answerIvClick.setOnClickListener(null);
    answerIvClick = null;
  }
}
