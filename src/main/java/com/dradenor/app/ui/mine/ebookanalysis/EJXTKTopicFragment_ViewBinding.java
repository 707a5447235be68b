/*
 * Binds an EJXTKTopicFragment to its layout. The constructor finds each required view in source by
 * id and stores it in the matching fragment field, throwing if a view is missing or of the wrong
 * type. It also sends taps on the previous button, next button and answer image to onViewClicked.
 * unbind nulls the fragment fields, then removes the three listeners through views saved on the
 * binding, and throws if run a second time.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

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

public class EJXTKTopicFragment_ViewBinding implements Unbinder {
  public EJXTKTopicFragment target;

  /**
   * The three clickable views are kept here as well as in the fragment, because unbind nulls the
   * fragment fields first and still needs them.
   */
  public View upperBtnView;

  public View nextBtnView;

  public View answerIvView;

  @UiThread
  public EJXTKTopicFragment_ViewBinding(final EJXTKTopicFragment target, View source) {
    this.target = target;

    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnView = view;
    // Debounced, so taps that come before the listener re-enables itself are dropped. Accepted
    // taps go to the shared onViewClicked, which tells the views apart by id.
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
    // The answer image is bound as a NetImageView; castView throws if the view with this id has
    // another type.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    EJXTKTopicFragment target = this.target;
    // Detects a repeat call before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.recyclerView = null;
    target.contentWb = null;
    target.answerWebview = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerIv = null;
    target.imgRecyclerView = null;
    target.imgContainer = null;

    // Each listener is removed through its saved view, since the fragment's own fields are now
    // null.
    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    answerIvView.setOnClickListener(null);
    answerIvView = null;
  }
}
