/*
 * Connects SelectAlterActionPopup's annotated fields and its onViewClicked method to the views
 * inside a given source view, and can undo that. The constructor looks up each required view,
 * casts it to the field's type and stores it on the target. Four of the views get click listeners
 * that forward to onViewClicked. unbind clears the target's fields and removes those listeners. It
 * can run only once per binding.
 */
package com.dradenor.app.widget.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class SelectAlterActionPopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  public SelectAlterActionPopup target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields are cleared.
   */
  public View topLayoutView;
  public View alterView;
  public View addView;
  public View deleteView;

  @UiThread
  public SelectAlterActionPopup_ViewBinding(final SelectAlterActionPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from source. The description names the field and
    // method, and appears in that error.
    view = Utils.findRequiredView(source, R.id.top_layout, "field 'topLayout' and method 'onViewClicked'");
    target.topLayout = Utils.castView(view, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    topLayoutView = view;
    // DebouncingOnClickListener drops repeat taps arriving before the next frame, so one fast double
    // tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alter, "field 'alter' and method 'onViewClicked'");
    target.alter = Utils.castView(view, R.id.alter, "field 'alter'", TextView.class);
    alterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The parent view gets no click listener, so only a field is assigned.
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAlterActionPopup target = this.target;
    // A second unbind call throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.alter = null;
    target.add = null;
    target.delete = null;
    target.parent = null;

    // Removes the listeners so the views no longer hold a reference that calls back into the
    // target.
    topLayoutView.setOnClickListener(null);
    topLayoutView = null;
    alterView.setOnClickListener(null);
    alterView = null;
    addView.setOnClickListener(null);
    addView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
