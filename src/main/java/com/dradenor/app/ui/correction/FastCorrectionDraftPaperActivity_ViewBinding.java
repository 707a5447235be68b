/*
 * Binds FastCorrectionDraftPaperActivity's three @BindView fields and routes clicks on the save
 * container and on the close, undo, redo and clear buttons to target.onClick, each through its own
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as the
 * source, so setContentView must have run first. Every clickable view is kept in its own field so
 * unbind can detach its listener. unbind clears the target, nulls the fields and listeners, and
 * throws IllegalStateException if it is called again.
 */
package com.dradenor.app.ui.correction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.drawableview.DrawableView;

public class FastCorrectionDraftPaperActivity_ViewBinding implements Unbinder {
  public FastCorrectionDraftPaperActivity target;

  /**
   * Each of these fields holds one clicked view until unbind removes its listener.
   */
  public View view2131297492;

  public View view2131296594;

  public View view2131297952;

  public View view2131297429;

  public View view2131296586;

  @UiThread
  public FastCorrectionDraftPaperActivity_ViewBinding(FastCorrectionDraftPaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastCorrectionDraftPaperActivity_ViewBinding(FastCorrectionDraftPaperActivity target,
      View source) {
    this.target = target;

    View view;
    target.saveSpace = Utils.findRequiredViewAsType(source, R.id.save_space, "field 'saveSpace'", Space.class);
    // The save container is both a bound field and a click source, so it is found once as a View
    // and then cast to LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.save_container, "field 'saveContainer' and method 'onClick'");
    target.saveContainer = Utils.castView(view, R.id.save_container, "field 'saveContainer'", LinearLayout.class);
    view2131297492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paintView = Utils.findRequiredViewAsType(source, R.id.paintView, "field 'paintView'", DrawableView.class);
    // findRequiredView throws if the layout lacks the id, so every click target must exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.undo_iv, "method 'onClick'");
    view2131297952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redo_iv, "method 'onClick'");
    view2131297429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "method 'onClick'");
    view2131296586 = view;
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
    FastCorrectionDraftPaperActivity target = this.target;
    // target is nulled before anything else, so a repeated unbind fails at this check instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveSpace = null;
    target.saveContainer = null;
    target.paintView = null;

    // Listeners are removed so the views no longer hold references back to the activity after
    // unbinding.
    view2131297492.setOnClickListener(null);
    view2131297492 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131297952.setOnClickListener(null);
    view2131297952 = null;
    view2131297429.setOnClickListener(null);
    view2131297429 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
