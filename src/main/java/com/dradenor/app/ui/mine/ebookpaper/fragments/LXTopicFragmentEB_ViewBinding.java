/*
 * Binds the fragment's type label, level layout, WebView, recycler view and both buttons from the
 * inflated layout, and sends clicks on either button to onViewClicked through debouncing
 * listeners. The two button views are kept so that unbind can detach their listeners, and unbind
 * nulls each bound field; it may run only once.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class LXTopicFragmentEB_ViewBinding implements Unbinder {
  public LXTopicFragmentEB target;

  /**
   * The next button view, kept so unbind can remove its click listener.
   */
  public View view2131297226;

  /**
   * The previous button view, kept for the same reason.
   */
  public View view2131297968;

  @UiThread
  public LXTopicFragmentEB_ViewBinding(final LXTopicFragmentEB target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the layout lacks that id, so all six views must be present.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.levelMsg = Utils.findRequiredViewAsType(source, R.id.level_msg, "field 'levelMsg'", RelativeLayout.class);
    target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // The debouncing listener delivers quick repeated taps only once.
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
    LXTopicFragmentEB target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.levelMsg = null;
    target.content_tv = null;
    target.recyclerView = null;
    target.upperBtn = null;
    target.nextBtn = null;

    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
  }
}
