/*
 * Binds the true/false analysis layout to the fragment's fields, routes both navigation buttons to
 * its onViewClicked, and undoes all of this in unbind. Every lookup by ID is a required lookup, so
 * a layout that lacks one of these views fails with an exception at bind time instead of leaving a
 * null field. The binder keeps the two button views so their click listeners can be removed later.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.MixedTextDrawView;

public class JXPDTopicFragment_ViewBinding implements Unbinder {
  public JXPDTopicFragment target;

  /**
   * Holds the previous button so unbind can clear its listener after the fragment's own field has
   * been nulled.
   */
  public View view2131297968;

  /**
   * Holds the next button for the same reason.
   */
  public View view2131297226;

  @UiThread
  public JXPDTopicFragment_ViewBinding(final JXPDTopicFragment target, View source) {
    this.target = target;

    View view;
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    // Each button is looked up and cast in two steps, because the same view serves both as the
    // field and as the click target.
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // DebouncingOnClickListener drops a second tap arriving in the same frame, so a double tap moves
    // only one question.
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
    target.mixedTrue = Utils.findRequiredViewAsType(source, R.id.mixed_true, "field 'mixedTrue'", MixedTextDrawView.class);
    target.mixedFalse = Utils.findRequiredViewAsType(source, R.id.mixed_false, "field 'mixedFalse'", MixedTextDrawView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JXPDTopicFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.webview = null;
    target.answerWebview = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.mixedTrue = null;
    target.mixedFalse = null;
    target.tv_help = null;

    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
