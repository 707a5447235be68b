/*
 * Binds EJXHXTopicFragment's five view fields by id and forwards clicks on both buttons to
 * onViewClicked through debounced listeners. unbind clears the fields and listeners and may be
 * called only once.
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

public class EJXHXTopicFragment_ViewBinding implements Unbinder {
  public EJXHXTopicFragment target;

  /**
   * Holds the next button so unbind can remove its listener.
   */
  public View view2131297226;

  /**
   * Holds the previous (upper) button for the same reason.
   */
  public View view2131297968;

  @UiThread
  public EJXHXTopicFragment_ViewBinding(final EJXHXTopicFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted description if the id is absent from source.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // Filters rapid repeat clicks before calling target.onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EJXHXTopicFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerWebview = null;
    target.webview = null;

    // Detaching the listeners releases the reference they captured to the fragment.
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
