/*
 * Binds PersonMessageChangeActivity's views and click handling for ButterKnife. The constructor
 * looks up each required view by id, stores it in the activity's field and routes clicks on the
 * get-code and confirm views to the activity's onClick; unbind undoes all of this. The two View
 * fields keep those clickable views so unbind can remove their listeners.
 */
package com.dradenor.app.ui.mine.personmessage;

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

public class PersonMessageChangeActivity_ViewBinding implements Unbinder {
  public PersonMessageChangeActivity target;

  public View view2131296884;

  public View view2131296606;

  @UiThread
  public PersonMessageChangeActivity_ViewBinding(PersonMessageChangeActivity target) {
    // When only the activity is given, lookups start from its window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonMessageChangeActivity_ViewBinding(final PersonMessageChangeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type throws, naming the field
    // in the message.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
    target.tvNumberOld = Utils.findRequiredViewAsType(source, R.id.tv_number_old, "field 'tvNumberOld'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
    target.etNewNumber = Utils.findRequiredViewAsType(source, R.id.et_new_number, "field 'etNewNumber'", EditText.class);
    // Both clickable views use DebouncingOnClickListener, which ignores repeat clicks that arrive
    // before the next frame and passes the rest to onClick.
    view = Utils.findRequiredView(source, R.id.getCode_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCode_tv, "field 'getCodeTv'", TextView.class);
    view2131296884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", StateTextView.class);
    view2131296606 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonMessageChangeActivity target = this.target;
    // A second call throws. After clearing, the activity's view fields are null and the two
    // clickable views no longer refer back to it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.tvOld = null;
    target.tvNumberOld = null;
    target.tvNew = null;
    target.etNewNumber = null;
    target.getCodeTv = null;
    target.etCheckCode = null;
    target.confirm = null;

    view2131296884.setOnClickListener(null);
    view2131296884 = null;
    view2131296606.setOnClickListener(null);
    view2131296606 = null;
  }
}
