/*
 * Looks up EyeActivity's title bar and eye_tv text view inside a root view, stores them in the
 * activity's fields, and sends clicks on eye_tv and eye_time_tv to EyeActivity.onClick. unbind
 * reverses this: it nulls the fields, removes both listeners and can succeed only once.
 */
package com.dradenor.app.ui.mine.mineItemfragement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

/**
 * Binds the required views and routes clicks through DebouncingOnClickListener, which drops rapid
 * repeat taps.
 */
public class EyeActivity_ViewBinding implements Unbinder {
  public EyeActivity target;

  /**
   * Both click views are held so unbind can detach their listeners; eye_time_tv has no field in
   * the activity, so this is its only reference here.
   */
  public View view2131296829;

  public View view2131296828;

  @UiThread
  public EyeActivity_ViewBinding(EyeActivity target) {
    // With no root given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EyeActivity_ViewBinding(final EyeActivity target, View source) {
    this.target = target;

    View view;
    target.naVigationView = Utils.findRequiredViewAsType(source, R.id.na_vigationView, "field 'naVigationView'", NavigationView.class);
    // The text names the field and method in the exception thrown if this id is missing.
    view = Utils.findRequiredView(source, R.id.eye_tv, "field 'eyeTv' and method 'onClick'");
    target.eyeTv = Utils.castView(view, R.id.eye_tv, "field 'eyeTv'", TextView.class);
    view2131296829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_time_tv, "method 'onClick'");
    view2131296828 = view;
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
    EyeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naVigationView = null;
    target.eyeTv = null;

    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
  }
}
