/*
 * Binds the fragment's view fields to views in the inflated layout and sends clicks on the
 * previous, next and play/pause views to onViewClicked. unbind undoes all of it. Required lookups
 * throw if an id is missing or the view has another type, and the message names the field
 * involved.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ErrorJXYYTLTopicFragment_ViewBinding implements Unbinder {
  public ErrorJXYYTLTopicFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  public View upperBtnClickView;
  public View nextBtnClickView;
  public View playPauseClickView;

  /**
   * Must run on the UI thread and takes the root of the fragment's inflated layout as source.
   */
  @UiThread
  public ErrorJXYYTLTopicFragment_ViewBinding(final ErrorJXYYTLTopicFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnClickView = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to onViewClicked; the
    // other two views do the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'playPause' and method 'onViewClicked'");
    target.playPause = Utils.castView(view, R.id.play_pause, "field 'playPause'", ImageView.class);
    playPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    // The seekBar1 id is bound with the ProgressBar type to match the field's declared type.
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekbar'", ProgressBar.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
  }

  /**
   * Can run only once; a second call finds target null and throws. Fields are cleared before the
   * listeners are detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    ErrorJXYYTLTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.playPause = null;
    target.progressBar1 = null;
    target.mSeekbar = null;
    target.currentTime = null;
    target.totalTime = null;

    upperBtnClickView.setOnClickListener(null);
    upperBtnClickView = null;
    nextBtnClickView.setOnClickListener(null);
    nextBtnClickView = null;
    playPauseClickView.setOnClickListener(null);
    playPauseClickView = null;
  }
}
