/*
 * Connects RegisterActivity's view fields and click handling to views found in a layout hierarchy,
 * and later undoes that connection. The constructor looks up each required view by id, casts it to
 * the field's declared type and stores it on the target. Five of the views also get a debouncing
 * click listener that forwards to target.onClick, and those five views are kept in this object's
 * own fields. unbind may run only once after construction: it clears the target's view fields,
 * detaches the installed listeners and drops its own references.
 */
package com.dradenor.app.ui.loginregister;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.dradenor.app.utils.spinner.NiceSpinner;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared, so a second unbind call
   * throws instead of clearing anything.
   */
  public RegisterActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed; the other View fields below
   * serve the same purpose for their views.
   */
  public View getCodeTvView;

  public View tvPrimarySchoolView;

  public View tvJuniorMiddleSchoolView;

  public View tvHighSchoolView;

  public View btnRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Binds against the activity window's decor view, so the activity's content view must already
    // be set before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused temporary for each view that needs both a field on the target and a click listener.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", NavigationView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhone'", EditText.class);
    target.etIdentifyingCode = Utils.findRequiredViewAsType(source, R.id.et_identifying_code, "field 'etIdentifyingCode'", EditText.class);
    // Found as a plain View first and cast afterwards, because the same object is both stored in a
    // field and given a listener; the description string is what appears in the error if the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.getCode_tv, "field 'getCodeTv' and method 'onClick'");
    target.getCodeTv = Utils.castView(view, R.id.getCode_tv, "field 'getCodeTv'", Button.class);
    getCodeTvView = view;
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, and every
    // listener here calls the same target.onClick, so that method must tell the source apart by
    // the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.gradeSpinner = Utils.findRequiredViewAsType(source, R.id.grade_spinner, "field 'gradeSpinner'", NiceSpinner.class);
    target.subjectSpinner = Utils.findRequiredViewAsType(source, R.id.subject_spinner, "field 'subjectSpinner'", NiceSpinner.class);
    target.provinceSpinner = Utils.findRequiredViewAsType(source, R.id.province_spinner, "field 'provinceSpinner'", NiceSpinner.class);
    target.citySpinner = Utils.findRequiredViewAsType(source, R.id.city_spinner, "field 'citySpinner'", NiceSpinner.class);
    target.areaSpinner = Utils.findRequiredViewAsType(source, R.id.area_spinner, "field 'areaSpinner'", NiceSpinner.class);
    target.schoolSpinner = Utils.findRequiredViewAsType(source, R.id.school_spinner, "field 'schoolSpinner'", NiceSpinner.class);
    target.etSchoolOther = Utils.findRequiredViewAsType(source, R.id.et_schoolOther, "field 'etSchoolOther'", EditText.class);
    target.tvSchoolOther = Utils.findRequiredViewAsType(source, R.id.tv_schoolOther, "field 'tvSchoolOther'", TextView.class);
    target.relschoolOther = Utils.findRequiredViewAsType(source, R.id.rel_schoolOther, "field 'relschoolOther'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvPrimarySchool, "field 'tvPrimarySchool' and method 'onClick'");
    target.tvPrimarySchool = Utils.castView(view, R.id.tvPrimarySchool, "field 'tvPrimarySchool'", TextView.class);
    tvPrimarySchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJuniorMiddleSchool, "field 'tvJuniorMiddleSchool' and method 'onClick'");
    target.tvJuniorMiddleSchool = Utils.castView(view, R.id.tvJuniorMiddleSchool, "field 'tvJuniorMiddleSchool'", TextView.class);
    tvJuniorMiddleSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHighSchool, "field 'tvHighSchool' and method 'onClick'");
    target.tvHighSchool = Utils.castView(view, R.id.tvHighSchool, "field 'tvHighSchool'", TextView.class);
    tvHighSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is bound here: the register button has no field on the target, so
    // btnRegisterView holds the only reference used for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the rest of the method can still reach
    // the activity.
    RegisterActivity target = this.target;
    // Fails fast on a repeated call instead of reaching the listener views, which would already be
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etPhone = null;
    target.etIdentifyingCode = null;
    target.getCodeTv = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.etUserName = null;
    target.gradeSpinner = null;
    target.subjectSpinner = null;
    target.provinceSpinner = null;
    target.citySpinner = null;
    target.areaSpinner = null;
    target.schoolSpinner = null;
    target.etSchoolOther = null;
    target.tvSchoolOther = null;
    target.relschoolOther = null;
    target.tvPrimarySchool = null;
    target.tvJuniorMiddleSchool = null;
    target.tvHighSchool = null;

    // Removing the listeners matters because each anonymous listener captures target, so the views
    // would otherwise keep the activity reachable.
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    tvPrimarySchoolView.setOnClickListener(null);
    tvPrimarySchoolView = null;
    tvJuniorMiddleSchoolView.setOnClickListener(null);
    tvJuniorMiddleSchoolView = null;
    tvHighSchoolView.setOnClickListener(null);
    tvHighSchoolView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
