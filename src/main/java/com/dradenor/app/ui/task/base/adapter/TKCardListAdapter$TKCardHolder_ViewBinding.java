/*
 * Wires a TKCardListAdapter.TKCardHolder to its editable text field and network image view by
 * resource id. unbind later nulls both fields and the stored target, so the holder no longer
 * references them.
 */
package com.dradenor.app.ui.task.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

import butterknife.internal.Utils;

public class TKCardListAdapter$TKCardHolder_ViewBinding implements Unbinder {
  public TKCardListAdapter.TKCardHolder target;

  @UiThread
  public TKCardListAdapter$TKCardHolder_ViewBinding(TKCardListAdapter.TKCardHolder target,
      View source) {
    this.target = target;

    target.edt = Utils.findRequiredViewAsType(source, R.id.edt_tk, "field 'edt'", EditText.class);
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TKCardListAdapter.TKCardHolder target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException rather than a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt = null;
    target.niv = null;
  }
}
