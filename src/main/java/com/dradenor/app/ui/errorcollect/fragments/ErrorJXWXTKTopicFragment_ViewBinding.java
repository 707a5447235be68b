/*
 * Binds the pager, the previous and next buttons and the web view of the pager-based question
 * fragment by id, and sends both button clicks to its onViewClicked. A missing or mistyped view
 * makes construction throw. unbind clears the fields and listeners and throws if it is called
 * again.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ErrorJXWXTKTopicFragment_ViewBinding implements Unbinder {
  public ErrorJXWXTKTopicFragment target;

  public View upperBtnView;

  public View nextBtnView;

  @UiThread
  public ErrorJXWXTKTopicFragment_ViewBinding(final ErrorJXWXTKTopicFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View upperBtnView = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(upperBtnView, R.id.upper_btn, "field 'upperBtn'", Button.class);
    this.upperBtnView = upperBtnView;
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
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorJXWXTKTopicFragment target = this.target;
    // The target reference is the only record of whether unbinding has already happened.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.webview = null;

    // Click listeners are detached before the views are dropped, so later clicks cannot reach the
    // fragment.
    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
