/*
 * ButterKnife binding that finds the fragment's six views in the inflated layout and assigns them
 * to its fields. Both buttons are wired to onViewClicked through debounced listeners. unbind
 * clears the fields and listeners, and it may run only once per binding.
 */
package com.dradenor.app.ui.correction.fragment.analysisfragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CorrectionJXWXTKTopicFragment_ViewBinding implements Unbinder {
  public CorrectionJXWXTKTopicFragment target;

  /**
   * The button views are kept here so unbind can detach their listeners after the fragment's
   * fields have been nulled.
   */
  public View upperBtnView;
  public View nextBtnView;

  @UiThread
  public CorrectionJXWXTKTopicFragment_ViewBinding(final CorrectionJXWXTKTopicFragment target,
      View source) {
    this.target = target;

    // The required lookups throw if the id is missing or has the wrong type, and the quoted field
    // name appears in the error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnView = view;
    // The debouncing listener ignores repeat clicks until it is re-enabled on the main thread, so
    // a quick double tap gives one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectionJXWXTKTopicFragment target = this.target;
    // target is cleared below, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.webview = null;
    target.typeTv = null;
    target.tv_help = null;

    // Listeners are removed so the views no longer call into the fragment once the binding is
    // released.
    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
