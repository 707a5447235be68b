/*
 * Binds the fragment's content text view and its two buttons from the inflated layout, and routes
 * clicks on both buttons to onViewClicked through debouncing listeners. The button views are kept
 * in two fields so that unbind can remove their listeners; unbind also clears the fragment's view
 * fields and may run only once.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.dradenor.app.widget.NewSelectableTextView;

public class HXTopicFragmentEB_ViewBinding implements Unbinder {
  public HXTopicFragmentEB target;

  /**
   * Holds the next button view so unbind can detach its click listener.
   */
  public View view2131297226;

  /**
   * Holds the previous button view for the same reason.
   */
  public View view2131297968;

  @UiThread
  public HXTopicFragmentEB_ViewBinding(final HXTopicFragmentEB target, View source) {
    this.target = target;

    View view;
    // The required lookups fail if the layout lacks the id, so the layout must contain all three
    // views.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'tvContent'", NewSelectableTextView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HXTopicFragmentEB target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.upperBtn = null;
    target.nextBtn = null;

    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
  }
}
