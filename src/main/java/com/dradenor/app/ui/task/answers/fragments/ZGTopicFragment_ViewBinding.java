/*
 * Connects ZGTopicFragment to its layout: the constructor looks up five views by id and stores
 * them in the fragment's fields, and both buttons forward clicks to onViewClicked, which tells
 * them apart by view id. The two button views are kept in fields so unbind can detach their
 * listeners.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ZGTopicFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  public ZGTopicFragment target;

  public View view2131297226;

  public View view2131297968;

  @UiThread
  public ZGTopicFragment_ViewBinding(final ZGTopicFragment target, View source) {
    this.target = target;

    View view;
    // Butterknife's lookup throws if the id is missing from the layout; the quoted text names the
    // field in that error.
    target.subjectWb = Utils.findRequiredViewAsType(source, R.id.subject_wb, "field 'subjectWb'", WebView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // Butterknife's debouncing listener drops a click that follows another before the next frame.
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
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZGTopicFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the check above catches a repeated call.
    this.target = null;

    target.subjectWb = null;
    target.viewPager = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.title = null;

    // Listeners are removed so the buttons no longer refer to the fragment.
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
  }
}
