/*
 * Butter Knife binding for XZTopicFragmentEB. The constructor finds each required view under the
 * source view and stores it in the fragment's public fields. The previous and next buttons get
 * debounced click listeners that both call onViewClicked, which then switches on the view id.
 * unbind nulls those fields and detaches the listeners, and it can succeed only once.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class XZTopicFragmentEB_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public XZTopicFragmentEB target;

  /**
   * Keeps the previous-button view so unbind can remove its listener after the fragment field is
   * cleared.
   */
  public View view2131297968;

  /**
   * Keeps the next-button view for the same reason.
   */
  public View view2131297226;

  @UiThread
  public XZTopicFragmentEB_ViewBinding(final XZTopicFragmentEB target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception when the id is absent from source or the view
    // is not of the given class. The quoted text names the field in that error.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // The debouncing listener suppresses repeated taps that arrive before the previous one is
    // handled, so one tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XZTopicFragmentEB target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.webview = null;
    target.upperBtn = null;
    target.nextBtn = null;

    // Detaching the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the fragment.
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
