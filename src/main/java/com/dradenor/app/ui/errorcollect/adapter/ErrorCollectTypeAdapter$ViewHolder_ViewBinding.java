/*
 * Fills the single check box field of an ErrorCollectTypeAdapter.ViewHolder from an inflated row
 * and clears it on unbind. The lookup throws when the row lacks subject_chb, and a second unbind
 * throws because target is already null.
 */
package com.dradenor.app.ui.errorcollect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class ErrorCollectTypeAdapter$ViewHolder_ViewBinding implements Unbinder
{
  public ErrorCollectTypeAdapter.ViewHolder target;

  @UiThread
  public ErrorCollectTypeAdapter$ViewHolder_ViewBinding(ErrorCollectTypeAdapter.ViewHolder target, View source)
  {
    this.target = target;

    target.subjectChb = Utils.findRequiredViewAsType(source, R.id.subject_chb, "field 'subjectChb'", CheckBox.class);
  }

  @CallSuper
  public void unbind()
  {
    ErrorCollectTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectChb = null;
  }
}
