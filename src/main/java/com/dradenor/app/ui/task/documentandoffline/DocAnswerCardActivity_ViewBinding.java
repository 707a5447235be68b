/*
 * Finds the answer-card screen's title bar, title text and base layout by id and stores them in
 * the activity's fields. It also sends clicks on the next button to the activity's onClick. unbind
 * undoes this only once, clearing the fields and detaching the listener.
 */
package com.dradenor.app.ui.task.documentandoffline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class DocAnswerCardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a second unbind call.
   */
  public DocAnswerCardActivity target;

  /**
   * Holds the next button so that unbind can remove its click listener later.
   */
  public View view2131297226;

  @UiThread
  public DocAnswerCardActivity_ViewBinding(DocAnswerCardActivity target) {
    // Uses the window's decor view as the search root, so every id lookup covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocAnswerCardActivity_ViewBinding(final DocAnswerCardActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception that names the field if the id is absent or the view has a different
    // type.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.baseId = Utils.findRequiredViewAsType(source, R.id.base_id, "field 'baseId'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    view2131297226 = view;
    // The debouncing listener ignores a repeat tap that comes before it re-enables, so a fast
    // double tap calls onClick only once.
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
    DocAnswerCardActivity target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.titleTv = null;
    target.baseId = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
