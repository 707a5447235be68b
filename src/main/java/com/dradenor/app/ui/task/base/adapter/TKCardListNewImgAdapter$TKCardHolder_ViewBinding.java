/*
 * Looks up the holder's EditText and NetImageView by their ids when constructed and stores them in
 * its fields. unbind sets both fields and the target back to null.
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

public class TKCardListNewImgAdapter$TKCardHolder_ViewBinding implements Unbinder {
  public TKCardListNewImgAdapter.TKCardHolder target;

  @UiThread
  public TKCardListNewImgAdapter$TKCardHolder_ViewBinding(TKCardListNewImgAdapter.TKCardHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the layout lacks the id.
    target.edt = Utils.findRequiredViewAsType(source, R.id.edt_tk, "field 'edt'", EditText.class);
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TKCardListNewImgAdapter.TKCardHolder target = this.target;
    // A second unbind throws IllegalStateException, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt = null;
    target.niv = null;
  }
}
