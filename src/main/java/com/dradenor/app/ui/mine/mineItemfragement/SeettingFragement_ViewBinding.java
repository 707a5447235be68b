/*
 * Connects SeettingFragement to its layout. The constructor finds each required view in source,
 * writes the typed ones into the fragment's public fields, and keeps each clickable view in a
 * field of its own. Every click listener is debounced and forwards to the fragment's onClick.
 * unbind reverses all of this, clearing the fragment's fields and every listener; a second unbind
 * throws.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class SeettingFragement_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null marks the bindings as cleared.
   */
  public SeettingFragement target;

  /**
   * The clicked views are kept apart from the fragment's fields, so unbind can detach listeners
   * even from ids that have no field on the fragment.
   */
  public View viewLineChangePassword;

  public View viewLineSuggestionFeedback;

  public View viewLineUpdateCheck;

  public View viewLineAboutUs;

  public View viewStDeferredLogin;

  public View viewLineCallUs;

  public View viewEyeTv;

  public View viewTvLock;

  public View viewLineEyePro;

  public View viewLineNoticeSwitch;

  public View viewTvLayoutAccount;

  public View viewTvAgreement;

  @UiThread
  public SeettingFragement_ViewBinding(final SeettingFragement target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.line_change_password, "field 'lineChangePassword' and method 'onClick'");
    target.lineChangePassword = Utils.castView(view, R.id.line_change_password, "field 'lineChangePassword'", LinearLayout.class);
    viewLineChangePassword = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_suggestion_feedback, "field 'lineSuggestionFeedback' and method 'onClick'");
    target.lineSuggestionFeedback = Utils.castView(view, R.id.line_suggestion_feedback, "field 'lineSuggestionFeedback'", LinearLayout.class);
    viewLineSuggestionFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvVersion is only looked up and typed; it gets no listener and so no view field of its own.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_update_check, "field 'lineUpdateCheck' and method 'onClick'");
    target.lineUpdateCheck = Utils.castView(view, R.id.line_update_check, "field 'lineUpdateCheck'", LinearLayout.class);
    viewLineUpdateCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_about_us, "field 'lineAboutUs' and method 'onClick'");
    target.lineAboutUs = Utils.castView(view, R.id.line_about_us, "field 'lineAboutUs'", LinearLayout.class);
    viewLineAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_Deferred_login, "field 'stDeferredLogin' and method 'onClick'");
    target.stDeferredLogin = Utils.castView(view, R.id.st_Deferred_login, "field 'stDeferredLogin'", LinearLayout.class);
    viewStDeferredLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_call_us, "field 'lineCallUs' and method 'onClick'");
    target.lineCallUs = Utils.castView(view, R.id.line_call_us, "field 'lineCallUs'", LinearLayout.class);
    viewLineCallUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_tv, "field 'eyeTv' and method 'onClick'");
    target.eyeTv = Utils.castView(view, R.id.eye_tv, "field 'eyeTv'", TextView.class);
    viewEyeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock, "field 'lockTv' and method 'onClick'");
    target.lockTv = Utils.castView(view, R.id.tv_lock, "field 'lockTv'", TextView.class);
    viewTvLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This id and the three after it have no fragment field, only the click listener, so their
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.line_eye_pro, "method 'onClick'");
    viewLineEyePro = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.line_notice_switch, "method 'onClick'");
    viewLineNoticeSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_layout_account, "method 'onClick'");
    viewTvLayoutAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    viewTvAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Call at most once, after the fragment's views are no longer used.
   */
  @Override
  @CallSuper
  public void unbind() {
    SeettingFragement target = this.target;
    // A second call finds target already null and throws instead of touching views it has already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a call made partway through unbinding fails the
    // check above.
    this.target = null;

    target.lineChangePassword = null;
    target.lineSuggestionFeedback = null;
    target.tvVersion = null;
    target.lineUpdateCheck = null;
    target.lineAboutUs = null;
    target.stDeferredLogin = null;
    target.lineCallUs = null;
    target.eyeTv = null;
    target.lockTv = null;

    // Removing each listener drops its reference to the fragment from the view before the field
    // itself is cleared.
    viewLineChangePassword.setOnClickListener(null);
    viewLineChangePassword = null;
    viewLineSuggestionFeedback.setOnClickListener(null);
    viewLineSuggestionFeedback = null;
    viewLineUpdateCheck.setOnClickListener(null);
    viewLineUpdateCheck = null;
    viewLineAboutUs.setOnClickListener(null);
    viewLineAboutUs = null;
    viewStDeferredLogin.setOnClickListener(null);
    viewStDeferredLogin = null;
    viewLineCallUs.setOnClickListener(null);
    viewLineCallUs = null;
    viewEyeTv.setOnClickListener(null);
    viewEyeTv = null;
    viewTvLock.setOnClickListener(null);
    viewTvLock = null;
    viewLineEyePro.setOnClickListener(null);
    viewLineEyePro = null;
    viewLineNoticeSwitch.setOnClickListener(null);
    viewLineNoticeSwitch = null;
    viewTvLayoutAccount.setOnClickListener(null);
    viewTvLayoutAccount = null;
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
  }
}
