/*
 * Connects ErrorCollectActivity's annotated fields and click handler to views in its layout, then
 * tears that connection down again. The constructor looks up every view by id and stores it in the
 * activity's public fields. The back button, the menu button and the filter row get debouncing
 * click listeners that all forward to onViewClicked. unbind clears the fields, detaches those
 * listeners and can run only once.
 */
package com.dradenor.app.ui.errorcollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ErrorCollectActivity_ViewBinding implements Unbinder {
  public ErrorCollectActivity target;

  public View backClickView;
  public View menuClickView;
  public View llScreenClickView;

  @UiThread
  public ErrorCollectActivity_ViewBinding(ErrorCollectActivity target) {
    // Uses the window's decor view as the lookup root so that every id in the activity's layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorCollectActivity_ViewBinding(final ErrorCollectActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has another type.
    // The message names the field, so a layout change fails at bind time rather than later with a
    // null field.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // The view is looked up once and then cast. The uncast reference is kept in backClickView so
    // that unbind can remove the listener from the same view.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a double tap cannot open the popup or finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageButton.class);
    menuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    target.tvRtiangle = Utils.findRequiredViewAsType(source, R.id.tv_rtiangle, "field 'tvRtiangle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_screen, "field 'llScreen' and method 'onViewClicked'");
    target.llScreen = Utils.castView(view, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
    llScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call. Callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets any later use of a view after unbind fail as a null dereference.
    target.viewpager = null;
    target.back = null;
    target.tabs = null;
    target.menu = null;
    target.tvNumber = null;
    target.tvScreen = null;
    target.tvRtiangle = null;
    target.llScreen = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which
    // themselves hold the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    llScreenClickView.setOnClickListener(null);
    llScreenClickView = null;
  }
}
