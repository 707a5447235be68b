/*
 * Binds LoginActivity's account, password and login views, and routes clicks on login and
 * forgot_tv to its onClick method. Both clickable views are kept in numbered fields so unbind can
 * detach their listeners; unbind works once and throws when repeated.
 */
package com.dradenor.app.ui.loginregister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.dradenor.app.widget.StateTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View view2131297084;

  public View view2131296864;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the lookup root, so this must run after setContentView or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", EditText.class);
    target.passwordTv = Utils.findRequiredViewAsType(source, R.id.password_tv, "field 'passwordTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", StateTextView.class);
    view2131297084 = view;
    // The debouncing listener turns a rapid double tap into a single onClick, so one login request
    // is sent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // forgot_tv gets only a listener and no field; the stored reference exists so unbind can clear
    // that listener.
    view = Utils.findRequiredView(source, R.id.forgot_tv, "method 'onClick'");
    view2131296864 = view;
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
    LoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first means a second unbind fails at the check above.
    this.target = null;

    target.accountTv = null;
    target.passwordTv = null;
    target.login = null;

    view2131297084.setOnClickListener(null);
    view2131297084 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
  }
}
