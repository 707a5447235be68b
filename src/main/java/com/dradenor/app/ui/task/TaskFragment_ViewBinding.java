/*
 * Wires a TaskFragment's layout into its fields and sends clicks on three views to the fragment's
 * single onClick(View), then reverses that in unbind. The constructor looks up each required id
 * inside the given source view and casts it to the field's type where the fragment has a field for
 * it. It keeps each clickable view in a field of its own so that unbind can detach the listener
 * later. unbind may run once per instance, because a second call finds target already null and
 * throws.
 */
package com.dradenor.app.ui.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class TaskFragment_ViewBinding implements Unbinder {
  public TaskFragment target;

  /**
   * Held only so that unbind can remove the listener; the fragment reaches this view through
   * practiceLin.
   */
  public View practiceLinView;

  public View correctionLinView;

  public View rightIbtnView;

  @UiThread
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The description string goes into the exception Butter Knife throws if the id is missing or,
    // in castView, has the wrong type.
    view = Utils.findRequiredView(source, R.id.practice_lin, "field 'practiceLin' and method 'onClick'");
    target.practiceLin = Utils.castView(view, R.id.practice_lin, "field 'practiceLin'", LinearLayout.class);
    practiceLinView = view;
    // All three listeners forward to the same target.onClick, so the fragment must tell the views
    // apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.correction_lin, "field 'correctionLin' and method 'onClick'");
    target.correctionLin = Utils.castView(view, R.id.correction_lin, "field 'correctionLin'", LinearLayout.class);
    correctionLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view1 = Utils.findRequiredView(source, R.id.task_view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.task_view2, "field 'view2'");
    // right_ibtn has no field on the fragment, so rightIbtnView is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.right_ibtn, "method 'onClick'");
    rightIbtnView = view;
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
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.recyclerView = null;
    target.practiceLin = null;
    target.correctionLin = null;
    target.view1 = null;
    target.view2 = null;

    // Removing the listeners drops the anonymous classes that hold the final target parameter, so
    // the views no longer reach the fragment.
    practiceLinView.setOnClickListener(null);
    practiceLinView = null;
    correctionLinView.setOnClickListener(null);
    correctionLinView = null;
    rightIbtnView.setOnClickListener(null);
    rightIbtnView = null;
  }
}
