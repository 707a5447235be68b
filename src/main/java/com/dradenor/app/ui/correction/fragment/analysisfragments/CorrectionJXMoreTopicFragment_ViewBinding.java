/*
 * Binds the layout's views to the fields of CorrectionJXMoreTopicFragment and sends clicks on the
 * previous and next buttons to onViewClicked. unbind undoes all of this, clearing the fields and
 * the click listeners. Each required lookup fails with an exception naming the field if the id is
 * missing or has the wrong view type.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class CorrectionJXMoreTopicFragment_ViewBinding implements Unbinder {
  public CorrectionJXMoreTopicFragment target;

  /**
   * Keeps the previous button so unbind can remove its click listener.
   */
  public View view2131297968;

  /**
   * Keeps the next button for the same reason.
   */
  public View view2131297226;

  @UiThread
  public CorrectionJXMoreTopicFragment_ViewBinding(final CorrectionJXMoreTopicFragment target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // DebouncingOnClickListener ignores a second click arriving before the first is handled, so a
    // double tap does not move two questions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectionJXMoreTopicFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.webview = null;
    target.typeTv = null;
    target.tv_help = null;

    // Removing the listeners drops the views' references to the fragment.
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
