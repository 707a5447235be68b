/*
 * Connects a feedback screen's views to its activity. The constructors look up a title bar, a
 * confirm button, four text labels and a message input inside a root view and store them in the
 * activity's fields. Clicks on the button and the labels are routed to the activity's onClick. The
 * clicked views are also kept in this object's own fields, so that unbind can later detach their
 * listeners after it has nulled the activity's fields.
 */
package com.dradenor.app.ui.mine.setting;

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

public class SuggestionFeedbackActivity_ViewBinding implements Unbinder {
  public SuggestionFeedbackActivity target;

  /**
   * Holds the confirm button only so unbind can remove its click listener; the next four fields do
   * the same for the four text labels.
   */
  public View view2131297607;

  public View view2131297864;

  public View view2131297865;

  public View view2131297922;

  public View view2131297863;

  @UiThread
  public SuggestionFeedbackActivity_ViewBinding(SuggestionFeedbackActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestionFeedbackActivity_ViewBinding(final SuggestionFeedbackActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type,
    // and names the field in the message, so a layout mismatch fails here at bind time instead of
    // as a null later.
    target.nvTitle = Utils.findRequiredViewAsType(source, R.id.nv_title, "field 'nvTitle'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.st_confirm_change, "field 'stConfirmChange' and method 'onClick'");
    target.stConfirmChange = Utils.castView(view, R.id.st_confirm_change, "field 'stConfirmChange'", StateTextView.class);
    view2131297607 = view;
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views call the same onClick, which must tell them apart by the view
        // passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_error, "field 'tvMessageError' and method 'onClick'");
    target.tvMessageError = Utils.castView(view, R.id.tv_message_error, "field 'tvMessageError'", TextView.class);
    view2131297864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_homework, "field 'tvMessageHomework' and method 'onClick'");
    target.tvMessageHomework = Utils.castView(view, R.id.tv_message_homework, "field 'tvMessageHomework'", TextView.class);
    view2131297865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_you_hua_suggestion, "field 'tvYouHuaSuggestion' and method 'onClick'");
    target.tvYouHuaSuggestion = Utils.castView(view, R.id.tv_you_hua_suggestion, "field 'tvYouHuaSuggestion'", TextView.class);
    view2131297922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_app_feedback, "field 'tvMessageAppFeedback' and method 'onClick'");
    target.tvMessageAppFeedback = Utils.castView(view, R.id.tv_message_app_feedback, "field 'tvMessageAppFeedback'", TextView.class);
    view2131297863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionFeedbackActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nvTitle = null;
    target.stConfirmChange = null;
    target.tvMessageError = null;
    target.tvMessageHomework = null;
    target.tvYouHuaSuggestion = null;
    target.tvMessageAppFeedback = null;
    target.etMessage = null;

    // Listeners are detached through the held views, since the activity's fields were cleared just
    // above.
    view2131297607.setOnClickListener(null);
    view2131297607 = null;
    view2131297864.setOnClickListener(null);
    view2131297864 = null;
    view2131297865.setOnClickListener(null);
    view2131297865 = null;
    view2131297922.setOnClickListener(null);
    view2131297922 = null;
    view2131297863.setOnClickListener(null);
    view2131297863 = null;
  }
}
