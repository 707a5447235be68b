/*
 * Connects a BindEmailActivity to its views. The five fields are looked up by id in the source
 * view, and the get-code, confirm and right_btn views forward clicks to the activity's onClick
 * through debouncing listeners. The views carrying listeners are kept in fields so unbind can
 * detach them after nulling the activity's fields.
 */
package com.dradenor.app.ui.loginregister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.dradenor.app.widget.StateTextView;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class BindEmailActivity_ViewBinding implements Unbinder {
  public BindEmailActivity target;

  /**
   * Kept from the getCode_tv lookup so unbind can remove its listener.
   */
  public View view2131296884;

  /**
   * The confirm view, kept for unbind.
   */
  public View view2131296606;

  /**
   * The right_btn view, which gets a click handler but has no field in the activity.
   */
  public View view2131297455;

  @UiThread
  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    // Without an explicit source, views are searched in the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", EditText.class);
    // One lookup serves both the field, through castView, and the click listener.
    view = Utils.findRequiredView(source, R.id.getCode_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCode_tv, "field 'getCodeTv'", TextView.class);
    view2131296884 = view;
    // Rapid repeated clicks are filtered out before onClick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", StateTextView.class);
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailActivity target = this.target;
    // A second unbind throws rather than touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.accountTv = null;
    target.getCodeTv = null;
    target.codeTv = null;
    target.confirm = null;

    // Listeners are detached so the views no longer hold a reference to the activity.
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
  }
}
