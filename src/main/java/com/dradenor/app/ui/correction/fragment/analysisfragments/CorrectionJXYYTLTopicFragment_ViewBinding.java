/*
 * Connects the fragment's annotated fields to views found by id under a root view, and routes
 * clicks on the previous, next and play/pause views to onViewClicked through ButterKnife's
 * DebouncingOnClickListener. unbind undoes every assignment and listener, and only one call is
 * allowed.
 */
package com.dradenor.app.ui.correction.fragment.analysisfragments;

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

public class CorrectionJXYYTLTopicFragment_ViewBinding implements Unbinder {
  public CorrectionJXYYTLTopicFragment target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  public View upperBtnView;
  public View nextBtnView;
  public View playPauseClickView;

  /**
   * Each required lookup throws if the id is missing or the view has another type, and the
   * description string names the field in that error.
   */
  @UiThread
  public CorrectionJXYYTLTopicFragment_ViewBinding(final CorrectionJXYYTLTopicFragment target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnView = view;
    // The debouncing listener drops further clicks that come before the first one is handled, so a
    // double tap does not skip two questions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'playPause' and method 'onViewClicked'");
    target.playPause = Utils.castView(view, R.id.play_pause, "field 'playPause'", ImageView.class);
    playPauseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekbar'", ProgressBar.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null; the fields are
   * cleared before the listeners are removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    CorrectionJXYYTLTopicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.upperBtn = null;
    target.nextBtn = null;
    target.typeTv = null;
    target.playPause = null;
    target.progressBar1 = null;
    target.mSeekbar = null;
    target.currentTime = null;
    target.totalTime = null;
    target.tv_help = null;

    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    playPauseClickView.setOnClickListener(null);
    playPauseClickView = null;
  }
}
