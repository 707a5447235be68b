/*
 * Connects the views of the topic fragment layout to its fields. The previous button, the next
 * button and the answer image each get a debouncing click listener that forwards to
 * `onViewClicked`. `unbind` nulls every field and detaches those three listeners, and it must be
 * called only once.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

public class EJXZGTopicFragment_ViewBinding implements Unbinder {
  public EJXZGTopicFragment target;

  /**
   * These fields keep the three clickable views so `unbind` can remove their listeners after the
   * target's fields are cleared.
   */
  public View view2131297968;
  public View view2131297226;
  public View view2131296341;

  @UiThread
  public EJXZGTopicFragment_ViewBinding(final EJXZGTopicFragment target, View source) {
    this.target = target;

    View view;
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    // A required lookup: a missing id throws at bind time, naming both the field and the click
    // method in the message.
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    // The debouncing listener drops a second click delivered before the first is handled, so a
    // fast double tap cannot page twice.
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
    view = Utils.findRequiredView(source, R.id.answer_iv, "field 'answerIv' and method 'onViewClicked'");
    target.answerIv = Utils.castView(view, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EJXZGTopicFragment target = this.target;
    // Guards against a second `unbind`, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.contentWb = null;
    target.answerWebview = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.answerIv = null;
    target.imgRecyclerView = null;
    target.imgContainer = null;

    // Detaching the listeners lets the released views stop holding the fragment through the
    // anonymous click listeners.
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
  }
}
