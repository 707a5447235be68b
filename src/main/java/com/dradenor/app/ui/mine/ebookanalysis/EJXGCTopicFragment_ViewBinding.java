/*
 * Binds EJXGCTopicFragment's annotated fields to the views of its layout and wires its two buttons
 * to onViewClicked, then undoes all of it in unbind. The constructor runs with the inflated root
 * as source, and unbind may run only once after that.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class EJXGCTopicFragment_ViewBinding implements Unbinder {
  public EJXGCTopicFragment target;

  /**
   * Holds the next button so unbind can detach its click listener.
   */
  public View view2131297226;

  /**
   * Holds the previous (upper) button for the same reason.
   */
  public View view2131297968;

  @UiThread
  public EJXGCTopicFragment_ViewBinding(final EJXGCTopicFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id fails with the quoted field description rather than
    // leaving the field null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // The debounced listener filters rapid repeat clicks before forwarding to
    // target.onViewClicked.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    EJXGCTopicFragment target = this.target;
    // A second unbind fails here because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.typeTv = null;
    target.webview = null;
    target.recyclerView = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerWebview = null;

    // Removing the listeners drops the reference to the fragment that the anonymous classes hold
    // through target.
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
