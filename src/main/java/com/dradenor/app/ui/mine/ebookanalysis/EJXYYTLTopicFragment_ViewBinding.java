/*
 * Binds the fragment's views by id and sends the clicks of the previous, next and play/pause views
 * to onViewClicked; unbind undoes both. Every lookup is required, so a layout that lacks any of
 * these ids fails when binding instead of later. unbind can run only once, because it clears the
 * target first and throws if the target is already cleared.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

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

public class EJXYYTLTopicFragment_ViewBinding implements Unbinder {
  public EJXYYTLTopicFragment target;

  /**
   * Keeps the clickable views so that unbind can remove their listeners after the fragment's
   * fields are set to null.
   */
  public View upperBtnView;
  public View nextBtnView;
  public View playPauseView;

  /**
   * source must be the inflated layout that contains every id looked up below.
   */
  @UiThread
  public EJXYYTLTopicFragment_ViewBinding(final EJXYYTLTopicFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // All three clickable views go to onViewClicked, which dispatches on the view id.
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'playPause' and method 'onViewClicked'");
    target.playPause = Utils.castView(view, R.id.play_pause, "field 'playPause'", ImageView.class);
    playPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    // seekBar1 is bound as a plain ProgressBar; the fragment only sets its maximum and progress.
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekbar'", ProgressBar.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EJXYYTLTopicFragment target = this.target;
    // The target is cleared before the fields are reset, so a second call throws instead of
    // resetting twice.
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

    // Removing the listeners drops the click handlers that hold the fragment, so the views no
    // longer reference it.
    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
