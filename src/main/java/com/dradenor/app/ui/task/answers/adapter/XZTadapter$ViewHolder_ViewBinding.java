/*
 * Wires an XZTadapter.ViewHolder's three view fields to views found by id in the item view, and
 * clears them again on unbind. A missing or wrongly typed view fails here at construction, with
 * the field name in the message passed to Utils.
 */
package com.dradenor.app.ui.task.answers.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class XZTadapter$ViewHolder_ViewBinding implements Unbinder {
  public XZTadapter.ViewHolder target;

  @UiThread
  public XZTadapter$ViewHolder_ViewBinding(XZTadapter.ViewHolder target, View source) {
    this.target = target;

    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XZTadapter.ViewHolder target = this.target;
    // A second unbind call throws instead of passing silently, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTv = null;
    target.contentTv = null;
    target.parent = null;
  }
}
