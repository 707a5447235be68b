/*
 * Binds the question number and point name TextViews and the correctness ImageView of a
 * TestItemsAdapter.ViewHolder, and clears them on unbind.
 */
package com.dradenor.app.ui.itemadapter.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class TestItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TestItemsAdapter.ViewHolder target;

  @UiThread
  public TestItemsAdapter$ViewHolder_ViewBinding(TestItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleNum = Utils.findRequiredViewAsType(source, R.id.tv_titleNum, "field 'titleNum'", TextView.class);
    target.pointName = Utils.findRequiredViewAsType(source, R.id.tv_pointName, "field 'pointName'", TextView.class);
    // Unlike the two lookups above, this one requires an ImageView; any other view type under
    // iv_correct makes it throw IllegalStateException.
    target.correct = Utils.findRequiredViewAsType(source, R.id.iv_correct, "field 'correct'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestItemsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind throws at the check instead of
    // running again.
    this.target = null;

    target.titleNum = null;
    target.pointName = null;
    target.correct = null;
  }
}
