/*
 * Connects the fragment's annotated fields to views from the inflated layout and sends taps on the
 * three mark buttons to onViewClicked. The constructor looks up and casts each view by id. unbind
 * later nulls those fields and removes the click listeners; it can run only once per binding.
 */
package com.dradenor.app.ui.correction.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CorrectionZGMoreFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; null after unbind.
   */
  public CorrectionZGMoreFragment target;

  /**
   * Each mark button is kept so that unbind can remove its listener.
   */
  public View view2131296646;

  public View view2131298038;

  public View view2131296680;

  @UiThread
  public CorrectionZGMoreFragment_ViewBinding(final CorrectionZGMoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is missing or has another type, and names the
    // field in the message.
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Views that carry a click handler are found and cast in separate steps, so the same reference
    // can then receive the listener.
    view = Utils.findRequiredView(source, R.id.correct, "field 'correct' and method 'onViewClicked'");
    target.correct = Utils.castView(view, R.id.correct, "field 'correct'", ImageView.class);
    view2131296646 = view;
    // DebouncingOnClickListener drops taps that arrive right after one already handled, which limits
    // duplicate mark submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrong, "field 'wrong' and method 'onViewClicked'");
    target.wrong = Utils.castView(view, R.id.wrong, "field 'wrong'", ImageView.class);
    view2131298038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.definition, "field 'definition' and method 'onViewClicked'");
    target.definition = Utils.castView(view, R.id.definition, "field 'definition'", ImageView.class);
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleCorrect = Utils.findRequiredViewAsType(source, R.id.title_correct, "field 'titleCorrect'", TextView.class);
    target.taskNumber = Utils.findRequiredViewAsType(source, R.id.task_number, "field 'taskNumber'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectionZGMoreFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContent = null;
    target.viewPager = null;
    target.correct = null;
    target.wrong = null;
    target.definition = null;
    target.titleCorrect = null;
    target.taskNumber = null;
    target.typeTv = null;

    // Removing the listeners stops late taps from reaching a fragment whose view fields are
    // already null.
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131298038.setOnClickListener(null);
    view2131298038 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
  }
}
