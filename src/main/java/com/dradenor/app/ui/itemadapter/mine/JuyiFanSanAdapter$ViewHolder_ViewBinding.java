/*
 * Wires the title and state text views of a list row into its ViewHolder; the constructor looks
 * them up by id and unbind clears them.
 */
package com.dradenor.app.ui.itemadapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

/**
 * Binds tvTitle and tvState from the item view; unbind nulls them.
 */
public class JuyiFanSanAdapter$ViewHolder_ViewBinding implements Unbinder {
  public JuyiFanSanAdapter.ViewHolder target;

  @UiThread
  public JuyiFanSanAdapter$ViewHolder_ViewBinding(JuyiFanSanAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JuyiFanSanAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvState = null;
  }
}
