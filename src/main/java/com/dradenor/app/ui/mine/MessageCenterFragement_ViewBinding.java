/*
 * Fills the message center fragment's view fields from a given root view (two notice tab
 * containers, two plain views, the list and two count labels) and sets all of them back to null on
 * unbind. The only constructor here takes an explicit source view, so the caller must pass the
 * fragment's inflated layout.
 */
package com.dradenor.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class MessageCenterFragement_ViewBinding implements Unbinder {
  public MessageCenterFragement target;

  @UiThread
  public MessageCenterFragement_ViewBinding(MessageCenterFragement target, View source) {
    this.target = target;

    target.taskNotice = Utils.findRequiredViewAsType(source, R.id.taskNotice, "field 'taskNotice'", LinearLayout.class);
    target.myNotice = Utils.findRequiredViewAsType(source, R.id.myNotice, "field 'myNotice'", LinearLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task_num, "field 'tvTask'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'tvNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterFragement target = this.target;
    // Repeated unbind throws; target is cleared first, so every later call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views of the discarded layout.
    target.taskNotice = null;
    target.myNotice = null;
    target.view1 = null;
    target.view2 = null;
    target.recyclerView = null;
    target.tvTask = null;
    target.tvNotice = null;
  }
}
