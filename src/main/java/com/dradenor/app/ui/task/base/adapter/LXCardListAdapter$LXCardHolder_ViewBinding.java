/*
 * Binds the three views of an LXCardHolder to an item view and later releases them. The
 * constructor looks up each required view by resource id and stores it in the holder's fields.
 * unbind nulls those fields and drops the target, so a second call fails.
 */
package com.dradenor.app.ui.task.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class LXCardListAdapter$LXCardHolder_ViewBinding implements Unbinder {
  public LXCardListAdapter.LXCardHolder target;

  @UiThread
  public LXCardListAdapter$LXCardHolder_ViewBinding(LXCardListAdapter.LXCardHolder target,
      View source) {
    this.target = target;

    target.tvLx = Utils.findRequiredViewAsType(source, R.id.tv_lx, "field 'tvLx'", TextView.class);
    target.tvAnserLx = Utils.findRequiredViewAsType(source, R.id.tv_anser_lx, "field 'tvAnserLx'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LXCardListAdapter.LXCardHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLx = null;
    target.tvAnserLx = null;
    target.container = null;
  }
}
