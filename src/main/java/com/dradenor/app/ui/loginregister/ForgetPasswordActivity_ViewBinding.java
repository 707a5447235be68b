/*
 * Fills ForgetPasswordActivity's seven view fields from the layout and sends clicks on getCode_tv
 * and confirm to its onClick method. The two clickable views are also kept in numbered fields so
 * that unbind can remove their listeners. unbind then nulls every field and throws if it is called
 * a second time.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  public ForgetPasswordActivity target;

  public View view2131296884;

  public View view2131296606;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the decor view as the root, so the lookups cover the whole window; this requires
    // setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", EditText.class);
    // Looked up once and used for both the field and the click listener; a missing id throws with
    // this description in the message.
    view = Utils.findRequiredView(source, R.id.getCode_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCode_tv, "field 'getCodeTv'", TextView.class);
    view2131296884 = view;
    // The debouncing listener delivers a rapid double tap as one onClick, so one tap sends one
    // code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeTv = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", EditText.class);
    // The password fields take no clicks, so they get only a field assignment and nothing for
    // unbind to detach.
    target.passwordTv = Utils.findRequiredViewAsType(source, R.id.password_tv, "field 'passwordTv'", EditText.class);
    target.rePasswordTv = Utils.findRequiredViewAsType(source, R.id.rePassword_tv, "field 'rePasswordTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", StateTextView.class);
    view2131296606 = view;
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
    ForgetPasswordActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a second unbind throw at the check above.
    this.target = null;

    target.navigationView = null;
    target.accountTv = null;
    target.getCodeTv = null;
    target.codeTv = null;
    target.passwordTv = null;
    target.rePasswordTv = null;
    target.confirm = null;

    // Detaching the listeners releases the anonymous classes that hold target.
    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
  }
}
