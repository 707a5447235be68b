/*
 * Binds the error-collection filter screen to its layout and loads four labels from string
 * resources into the activity. Views are found under a root view, cast and stored in the
 * activity's fields. Five of them, three text views and two buttons, forward clicks to the
 * activity's single onClick handler. The binding keeps those five views so that unbind can strip
 * their listeners. Unbind clears the view fields but leaves the four strings set, and it throws if
 * called twice.
 */
package com.dradenor.app.ui.errorcollect;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class ErrorCollectSelectorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the already-cleared flag.
   */
  public ErrorCollectSelectorActivity target;

  public View errorCollectTimeView;

  public View startTimeView;

  public View endTimeView;

  public View resetBtnView;

  public View confirmBtnView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's content
   * view is set, or the first required lookup throws.
   */
  @UiThread
  public ErrorCollectSelectorActivity_ViewBinding(ErrorCollectSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorCollectSelectorActivity_ViewBinding(final ErrorCollectSelectorActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of a class other than the one named, throws IllegalStateException
    // with the quoted field name in its message.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.typeRecyclerview = Utils.findRequiredViewAsType(source, R.id.type_recyclerview, "field 'typeRecyclerview'", RecyclerView.class);
    target.errorRateMinEt = Utils.findRequiredViewAsType(source, R.id.error_rate_min_et, "field 'errorRateMinEt'", EditText.class);
    target.errorRateMaxEt = Utils.findRequiredViewAsType(source, R.id.error_rate_max_et, "field 'errorRateMaxEt'", EditText.class);
    // The time text views are both stored and clickable, so each is looked up once and kept in two
    // places: the activity field and this binding's field for later listener removal.
    view = Utils.findRequiredView(source, R.id.error_collect_time_tv, "field 'errorCollectTimeTv' and method 'onClick'");
    target.errorCollectTimeTv = Utils.castView(view, R.id.error_collect_time_tv, "field 'errorCollectTimeTv'", TextView.class);
    errorCollectTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_tv, "field 'startTimeTv' and method 'onClick'");
    target.startTimeTv = Utils.castView(view, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_tv, "field 'endTimeTv' and method 'onClick'");
    target.endTimeTv = Utils.castView(view, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.testCenterRecyclerview = Utils.findRequiredViewAsType(source, R.id.test_center_recyclerview, "field 'testCenterRecyclerview'", RecyclerView.class);
    target.chapterRecyclerview = Utils.findRequiredViewAsType(source, R.id.chapter_recyclerview, "field 'chapterRecyclerview'", RecyclerView.class);
    // Reset and confirm have no activity field, so onClick must recognise them by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.reset_btn, "method 'onClick'");
    resetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Strings are resolved through the root view's context, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.laseOneDay = res.getString(R.string.text_last_one_day);
    target.laseOneWeek = res.getString(R.string.text_last_one_week);
    target.laseOneMonth = res.getString(R.string.text_last_one_month);
    target.all = res.getString(R.string.text_all);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectSelectorActivity target = this.target;
    // Nulling target first makes any second call fail at this check before it touches fields
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.typeRecyclerview = null;
    target.errorRateMinEt = null;
    target.errorRateMaxEt = null;
    target.errorCollectTimeTv = null;
    target.startTimeTv = null;
    target.endTimeTv = null;
    target.tabs = null;
    target.testCenterRecyclerview = null;
    target.chapterRecyclerview = null;

    // Removing each listener drops the anonymous listener, and with it the captured activity, from
    // the view.
    errorCollectTimeView.setOnClickListener(null);
    errorCollectTimeView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    resetBtnView.setOnClickListener(null);
    resetBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
