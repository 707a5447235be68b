/*
 * Binds JXLXTopicFragment's view fields, including the level message layout and the recycler view,
 * to views found by id in a source view. It also routes clicks on the previous and next buttons to
 * onViewClicked. unbind clears every field and listener and may be called only once.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.dradenor.app.widget.UnionDragFragment;

public class JXLXTopicFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that to refuse a second call.
   */
  public JXLXTopicFragment target;

  /**
   * Holds the next button, assigned in the constructor, so unbind can detach its click listener.
   */
  public View view2131297226;

  /**
   * Holds the previous (upper) button for the same reason.
   */
  public View view2131297968;

  @UiThread
  public JXLXTopicFragment_ViewBinding(final JXLXTopicFragment target, View source) {
    this.target = target;

    View view;
    // Every required lookup throws if source lacks the id, and the quoted text names the field in
    // the message.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.levelMsg = Utils.findRequiredViewAsType(source, R.id.level_msg, "field 'levelMsg'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then forwards the clicked view to
    // onViewClicked.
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
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.unionDrag = Utils.findRequiredViewAsType(source, R.id.union_drag, "field 'unionDrag'", UnionDragFragment.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JXLXTopicFragment target = this.target;
    // A second call fails here before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.levelMsg = null;
    target.recyclerView = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerWebview = null;
    target.webview = null;
    target.unionDrag = null;
    target.tv_help = null;

    // Removing both listeners keeps the buttons from calling into the fragment once its fields are
    // gone.
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
  }
}
