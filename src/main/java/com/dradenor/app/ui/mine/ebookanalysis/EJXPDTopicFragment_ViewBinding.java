/*
 * Binds an EJXPDTopicFragment to its inflated layout. The constructor finds each required view in
 * source by id, stores it in the matching fragment field, and routes taps on the previous and next
 * buttons to the fragment's onViewClicked. A view that is missing or of the wrong type makes the
 * lookup throw instead of leaving a null field. unbind reverses all of this and can succeed only
 * once per binding.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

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
import com.lorvatia.library.widget.MixedTextDrawView;

public class EJXPDTopicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that it already ran.
   */
  public EJXPDTopicFragment target;

  /**
   * The button views are also kept on the binding, because unbind nulls the fragment's fields
   * before it detaches the listeners and still needs these references.
   */
  public View upperBtnView;

  public View nextBtnView;

  @UiThread
  public EJXPDTopicFragment_ViewBinding(final EJXPDTopicFragment target, View source) {
    this.target = target;

    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnView = view;
    // Both buttons share onViewClicked, which tells them apart by view id. The debouncing wrapper
    // drops taps that arrive before it re-enables itself.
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
    target.mixedTrue = Utils.findRequiredViewAsType(source, R.id.mixed_true, "field 'mixedTrue'", MixedTextDrawView.class);
    target.mixedFalse = Utils.findRequiredViewAsType(source, R.id.mixed_false, "field 'mixedFalse'", MixedTextDrawView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EJXPDTopicFragment target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.webview = null;
    target.answerWebview = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.mixedTrue = null;
    target.mixedFalse = null;

    // The listeners are removed through the saved views, since the fragment's own fields are
    // already null.
    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
