/*
 * Butter Knife view binding for the fragment. The constructor looks up each annotated view in the
 * inflated layout, failing if one is missing or of the wrong type, and wires both navigation
 * buttons to onViewClicked through debouncing listeners. unbind clears the fields and listeners
 * and may run only once.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZGTopicSingFragmentEB_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public ZGTopicSingFragmentEB target;

  /**
   * Kept so unbind can remove the click listeners after the fragment's fields have been cleared.
   */
  public View upperBtnView;
  public View nextBtnView;

  @UiThread
  public ZGTopicSingFragmentEB_ViewBinding(final ZGTopicSingFragmentEB target, View source) {
    this.target = target;

    target.sujectNumTv = Utils.findRequiredViewAsType(source, R.id.suject_num_tv, "field 'sujectNumTv'", TextView.class);
    target.subjectDetailsTv = Utils.findRequiredViewAsType(source, R.id.subject_details_tv__, "field 'subjectDetailsTv'", TextView.class);
    target.titleType = Utils.findRequiredViewAsType(source, R.id.title_type, "field 'titleType'", TextView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
    target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
    // Looked up as a plain View first so the same reference can hold the listener and be cast into
    // the fragment field.
    View upperBtn = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(upperBtn, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnView = upperBtn;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    upperBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    View nextBtn = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(nextBtn, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = nextBtn;
    nextBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZGTopicSingFragmentEB target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sujectNumTv = null;
    target.subjectDetailsTv = null;
    target.titleType = null;
    target.collectIv = null;
    target.webContent = null;
    target.imgRecyclerView = null;
    target.upperBtn = null;
    target.nextBtn = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
