/*
 * Binds the fragment's views from the inflated layout into its fields and routes clicks on the
 * previous and next buttons to onViewClicked; unbind undoes both. The constructor needs the
 * inflated view, and unbind may run only once, after which the fragment's view fields are null.
 */
package com.dradenor.app.ui.correction.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class CorrectionJXMoreTopicFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which also marks the bindings as cleared.
   */
  public CorrectionJXMoreTopicFragment target;

  /**
   * Buttons kept so that unbind can remove their click listeners.
   */
  public View upperBtnView;
  public View nextBtnView;

  @UiThread
  public CorrectionJXMoreTopicFragment_ViewBinding(final CorrectionJXMoreTopicFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // so a layout mismatch fails at binding time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one's post has
    // run.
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
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    final CorrectionJXMoreTopicFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.viewPager = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.webview = null;
    target.typeTv = null;
    target.tv_help = null;

    // Removing the listeners drops their reference to the fragment.
    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
