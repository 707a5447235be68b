/*
 * Connects PersonMessageFragement's fields to views under the given source view and sends clicks
 * on the avatar, phone and email rows to the fragment's onClick; unbind reverses this. The three
 * View fields hold those rows so their listeners can be removed later.
 */
package com.dradenor.app.ui.mine.personmessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.CircleImageView;

public class PersonMessageFragement_ViewBinding implements Unbinder {
  public PersonMessageFragement target;

  public View view2131297043;

  public View view2131297044;

  public View view2131297027;

  @UiThread
  public PersonMessageFragement_ViewBinding(final PersonMessageFragement target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a view of the wrong type throws with the field
    // name in the message, so the layout must contain all eleven bound views.
    target.ivPersonIcon = Utils.findRequiredViewAsType(source, R.id.iv_person_icon, "field 'ivPersonIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvStudentID = Utils.findRequiredViewAsType(source, R.id.tv_studentID, "field 'tvStudentID'", TextView.class);
    // Each clickable row is found once, cast for its field, kept for unbind and given a
    // DebouncingOnClickListener, which ignores repeat clicks arriving before the next frame.
    view = Utils.findRequiredView(source, R.id.line_personInfo, "field 'linePersonInfo' and method 'onClick'");
    target.linePersonInfo = Utils.castView(view, R.id.line_personInfo, "field 'linePersonInfo'", LinearLayout.class);
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_person_phone_number, "field 'linePersonPhoneNumber' and method 'onClick'");
    target.linePersonPhoneNumber = Utils.castView(view, R.id.line_person_phone_number, "field 'linePersonPhoneNumber'", LinearLayout.class);
    view2131297044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_email, "field 'lineEmail' and method 'onClick'");
    target.lineEmail = Utils.castView(view, R.id.line_email, "field 'lineEmail'", LinearLayout.class);
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonMessageFragement target = this.target;
    // Calling unbind twice throws. Afterwards the fragment's view fields are null and the three
    // rows have dropped their listeners, so none of them still refers to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPersonIcon = null;
    target.tvUserName = null;
    target.tvStudentID = null;
    target.linePersonInfo = null;
    target.tvPhoneNumber = null;
    target.linePersonPhoneNumber = null;
    target.tvEmail = null;
    target.lineEmail = null;
    target.tvSchool = null;
    target.tvGrade = null;
    target.tvClass = null;

    view2131297043.setOnClickListener(null);
    view2131297043 = null;
    view2131297044.setOnClickListener(null);
    view2131297044 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
  }
}
