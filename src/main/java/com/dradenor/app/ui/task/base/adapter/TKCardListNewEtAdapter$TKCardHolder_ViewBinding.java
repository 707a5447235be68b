/*
 * Attaches the holder's single EditText, found by id edt_tk, when constructed. unbind detaches it
 * by nulling the field and the stored target.
 */
package com.dradenor.app.ui.task.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class TKCardListNewEtAdapter$TKCardHolder_ViewBinding implements Unbinder {
  public TKCardListNewEtAdapter.TKCardHolder target;

  @UiThread
  public TKCardListNewEtAdapter$TKCardHolder_ViewBinding(TKCardListNewEtAdapter.TKCardHolder target,
      View source) {
    this.target = target;

    target.edt = Utils.findRequiredViewAsType(source, R.id.edt_tk, "field 'edt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TKCardListNewEtAdapter.TKCardHolder target = this.target;
    // Throws on a second unbind, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt = null;
  }
}
