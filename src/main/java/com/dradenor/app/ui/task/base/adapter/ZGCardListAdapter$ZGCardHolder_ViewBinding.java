/*
 * Binds a ZGCardHolder's container view, network image and delete icon by resource id on
 * construction. unbind clears all three fields and the target, so the holder stops referencing
 * those views.
 */
package com.dradenor.app.ui.task.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

import butterknife.internal.Utils;

public class ZGCardListAdapter$ZGCardHolder_ViewBinding implements Unbinder {
  public ZGCardListAdapter.ZGCardHolder target;

  @UiThread
  public ZGCardListAdapter$ZGCardHolder_ViewBinding(ZGCardListAdapter.ZGCardHolder target,
      View source) {
    this.target = target;

    // The container is looked up as a plain View; the holder only needs it to receive layout
    // params.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZGCardListAdapter.ZGCardHolder target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.niv = null;
    target.ivDelete = null;
  }
}
