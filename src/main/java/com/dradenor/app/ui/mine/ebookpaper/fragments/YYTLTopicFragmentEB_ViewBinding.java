/*
 * Butter Knife binding for YYTLTopicFragmentEB. The constructor finds every required view under
 * the source view and assigns it to the fragment's public fields. The play/pause, previous and
 * next views get debounced click listeners that all call onViewClicked, which then switches on the
 * view id. The seekbar, both time labels, the spinner and the pager are bound without listeners.
 * unbind nulls each field, removes the three listeners and throws if it is called twice.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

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

public class YYTLTopicFragmentEB_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there to reject a second call.
   */
  public YYTLTopicFragmentEB target;

  /**
   * Play/pause view, kept so unbind can detach its listener after the fragment field is nulled.
   */
  public View view2131297324;

  /**
   * Previous-button view, kept for the same reason.
   */
  public View view2131297968;

  /**
   * Next-button view, kept for the same reason.
   */
  public View view2131297226;

  @UiThread
  public YYTLTopicFragmentEB_ViewBinding(final YYTLTopicFragmentEB target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class fails here with an exception naming the quoted
    // field.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // findRequiredView and castView are used separately here because this view needs both a field
    // and a click listener.
    view = Utils.findRequiredView(source, R.id.play_pause, "field 'playPause' and method 'onViewClicked'");
    target.playPause = Utils.castView(view, R.id.play_pause, "field 'playPause'", ImageView.class);
    view2131297324 = view;
    // Debouncing drops repeated taps, so one press toggles playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Bound as a ProgressBar, so the fragment can only set progress and max on it.
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBar1, "field 'mSeekbar'", ProgressBar.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    // The pager is bound here, and its adapter is set later by the fragment.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
    target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
    view2131297968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YYTLTopicFragmentEB target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view so the fragment holds no views after unbind.
    target.titleTv = null;
    target.playPause = null;
    target.title = null;
    target.mSeekbar = null;
    target.currentTime = null;
    target.totalTime = null;
    target.progressBar1 = null;
    target.viewPager = null;
    target.upperBtn = null;
    target.nextBtn = null;

    // Removes each listener so the views no longer hold the anonymous classes that reference the
    // fragment.
    view2131297324.setOnClickListener(null);
    view2131297324 = null;
    view2131297968.setOnClickListener(null);
    view2131297968 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
