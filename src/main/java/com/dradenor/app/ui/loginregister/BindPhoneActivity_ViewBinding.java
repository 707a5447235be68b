/*
 * Binds BindPhoneActivity's view fields to views found under a root view and routes clicks on
 * three views to the activity's single onClick method. The constructor looks up each view by id,
 * casts it where a field holds it, and keeps each clickable view in a numbered field so unbind can
 * detach its listener later. unbind is meant to run once after construction; a second call throws
 * IllegalStateException.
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

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind clears it; a null value here is how unbind tells that the bindings were
   * already cleared.
   */
  public BindPhoneActivity target;

  public View view2131296884;

  public View view2131296606;

  public View view2131297455;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // layout; this only works after setContentView, since the required lookups throw when an id is
    // not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", EditText.class);
    // The view is looked up once and used for both the field and the listener; the description
    // string goes into the exception message if the id is missing.
    view = Utils.findRequiredView(source, R.id.getCode_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCode_tv, "field 'getCodeTv'", TextView.class);
    view2131296884 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the current
    // one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", StateTextView.class);
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // right_btn gets a listener but no field, so this stored reference is the only way unbind can
    // reach it.
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before clearing fields makes a repeated unbind fail at the check above
    // instead of running twice.
    this.target = null;

    target.navigationView = null;
    target.accountTv = null;
    target.getCodeTv = null;
    target.codeTv = null;
    target.confirm = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer point back at the activity.
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
  }
}
