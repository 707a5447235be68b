/*
 * Connects a JXYYTLTopicFragment to its inflated layout. The constructor finds the pager, buttons,
 * audio controls, time labels and help view by id, stores them in the fragment's fields, and
 * routes clicks on previous, next and play/pause to its onViewClicked through debouncing
 * listeners. unbind clears every field and all three listeners, and it may run only once.
 */
package com.dradenor.app.ui.task.analysis.fragments;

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

public class JXYYTLTopicFragment_ViewBinding implements Unbinder {
  public JXYYTLTopicFragment target;

  /**
   * The three click views are held here so unbind can remove their listeners after the fragment's
   * matching fields are set to null.
   */
  public View upperBtnView;

  public View nextBtnView;

  public View playPauseView;

  @UiThread
  public JXYYTLTopicFragment_ViewBinding(final JXYYTLTopicFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when its id is missing from the
    // layout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    upperBtnView = view;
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
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'playPause' and method 'onViewClicked'");
    target.playPause = Utils.castView(view, R.id.play_pause, "field 'playPause'", ImageView.class);
    playPauseView = view;
    // All three click targets reach onViewClicked, which tells them apart by view id; the
    // debouncing listener applies to each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    // The seekBar1 view is bound as a ProgressBar, so the fragment uses it only through
    // ProgressBar methods: setMax, setProgress and getProgress.
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekbar'", ProgressBar.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JXYYTLTopicFragment target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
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
    target.tv_help=null;

    // The listeners are removed through the saved views, because the fragment fields holding the
    // same buttons were already cleared above.
    upperBtnView.setOnClickListener(null);
    upperBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
