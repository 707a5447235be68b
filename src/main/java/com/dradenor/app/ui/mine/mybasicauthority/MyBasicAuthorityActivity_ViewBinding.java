/*
 * Binds the activity's views and its confirm handler to the fields and method carrying the
 * matching annotations, and clears them again on unbind. The constructor looks up each required
 * view by id in the given root, failing if one is missing or of the wrong type. It keeps the
 * confirm view so unbind can remove its listener.
 */
package com.dradenor.app.ui.mine.mybasicauthority;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyBasicAuthorityActivity_ViewBinding implements Unbinder {
  public MyBasicAuthorityActivity target;

  /**
   * Confirm button, kept only so unbind can detach its click listener.
   */
  public View view2131296606;

  /**
   * Uses the window's decor view as lookup root, so it must run after setContentView has installed
   * the layout.
   */
  @UiThread
  public MyBasicAuthorityActivity_ViewBinding(MyBasicAuthorityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBasicAuthorityActivity_ViewBinding(final MyBasicAuthorityActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.rbtn0 = Utils.findRequiredViewAsType(source, R.id.rbtn_0, "field 'rbtn0'", RadioButton.class);
    target.rbtn1 = Utils.findRequiredViewAsType(source, R.id.rbtn_1, "field 'rbtn1'", RadioButton.class);
    target.rbtn2 = Utils.findRequiredViewAsType(source, R.id.rbtn_2, "field 'rbtn2'", RadioButton.class);
    target.radioGroupPrice = Utils.findRequiredViewAsType(source, R.id.radio_group_price, "field 'radioGroupPrice'", RadioGroup.class);
    target.payWx = Utils.findRequiredViewAsType(source, R.id.pay_wx, "field 'payWx'", RadioButton.class);
    target.payAli = Utils.findRequiredViewAsType(source, R.id.pay_ali, "field 'payAli'", RadioButton.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.ba_endtime_tv, "field 'endTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    view2131296606 = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Runs once only: target is nulled first, so a second call throws IllegalStateException;
   * afterwards every bound field on the activity is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyBasicAuthorityActivity target = this.target;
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

    view2131296606.setOnClickListener(null);
    view2131296606 = null;
  }
}
