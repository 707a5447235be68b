/*
 * Wires the file-name text view of a downloaded-file row into its ViewHolder; the constructor
 * looks it up by id and unbind clears it.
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
 * Binds tvName from the item view; unbind nulls it.
 */
public class DownloadErrorQuestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  public DownloadErrorQuestionAdapter.ViewHolder target;

  @UiThread
  public DownloadErrorQuestionAdapter$ViewHolder_ViewBinding(DownloadErrorQuestionAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws if data_item_tv is absent or not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.data_item_tv, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadErrorQuestionAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
