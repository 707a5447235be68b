/*
 * Butter Knife binding for the playback-purchase screen: the constructor looks up each annotated
 * view by id and assigns it to the activity's fields, then sends confirm clicks to onViewClicked.
 * unbind nulls those fields and the click listener, and it may run only once.
 */
package com.dradenor.app.ui.mine.myvideodetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class MyVideoDetailActivity_ViewBinding implements Unbinder {
  public MyVideoDetailActivity target;

  public View confirmView;

  @UiThread
  public MyVideoDetailActivity_ViewBinding(MyVideoDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups need setContentView to have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVideoDetailActivity_ViewBinding(final MyVideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing or the view has another type, with
    // the quoted field name in the error.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.rbtn0 = Utils.findRequiredViewAsType(source, R.id.rbtn_0, "field 'rbtn0'", RadioButton.class);
    target.rbtn1 = Utils.findRequiredViewAsType(source, R.id.rbtn_1, "field 'rbtn1'", RadioButton.class);
    target.rbtn2 = Utils.findRequiredViewAsType(source, R.id.rbtn_2, "field 'rbtn2'", RadioButton.class);
    target.radioGroupPrice = Utils.findRequiredViewAsType(source, R.id.radio_group_price, "field 'radioGroupPrice'", RadioGroup.class);
    target.payWx = Utils.findRequiredViewAsType(source, R.id.pay_wx, "field 'payWx'", RadioButton.class);
    target.payAli = Utils.findRequiredViewAsType(source, R.id.pay_ali, "field 'payAli'", RadioButton.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.vd_endtime_tv, "field 'endTimeTv'", TextView.class);
    // The confirm view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MyVideoDetailActivity target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.rbtn0 = null;
    target.rbtn1 = null;
    target.rbtn2 = null;
    target.radioGroupPrice = null;
    target.payWx = null;
    target.payAli = null;
    target.endTimeTv = null;

    // Removing the listener stops the view from keeping the activity reachable after unbinding.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
