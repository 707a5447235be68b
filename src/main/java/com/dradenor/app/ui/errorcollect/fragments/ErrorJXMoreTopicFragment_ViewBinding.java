/*
 * Butter Knife binder for ErrorJXMoreTopicFragment: the constructor finds each required view in
 * source and assigns it to the fragment's fields. Both buttons forward clicks to onViewClicked,
 * which tells them apart by view id. unbind nulls the fields and detaches both listeners, and it
 * can run only once per binder.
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

public class ErrorJXMoreTopicFragment_ViewBinding implements Unbinder {
  public ErrorJXMoreTopicFragment target;

  /**
   * The button views are kept here so that unbind can remove their click listeners after the
   * fragment fields are cleared.
   */
  public View upperBtnView;
  public View nextBtnView;

  @UiThread
  public ErrorJXMoreTopicFragment_ViewBinding(final ErrorJXMoreTopicFragment target, View
      source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnView = view;
    // DebouncingOnClickListener drops a click that follows another before its re-enable has run,
    // so a quick double tap cannot step two questions.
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
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorJXMoreTopicFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.webview = null;

    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
