/*
 * Binds ErrorJXGCTopicFragment's view fields to the inflated layout and routes both navigation
 * buttons to its onViewClicked. The constructor sets the fields and listeners, and unbind undoes
 * all of it; unbind may run only once for each binding.
 */
package com.dradenor.app.ui.errorcollect.fragments;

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

public class ErrorJXGCTopicFragment_ViewBinding implements Unbinder {
  public ErrorJXGCTopicFragment target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields have been nulled.
   */
  public View viewUpperBtn;

  public View viewNextBtn;

  @UiThread
  public ErrorJXGCTopicFragment_ViewBinding(final ErrorJXGCTopicFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if source lacks the id or the view has the wrong type, and the
    // field description goes into the error message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    viewUpperBtn = view;
    // The debounced listener stops a burst of taps from changing questions several times at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    viewNextBtn = view;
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
    ErrorJXGCTopicFragment target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.webview = null;
    target.recyclerView = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerWebview = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    viewUpperBtn.setOnClickListener(null);
    viewUpperBtn = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
