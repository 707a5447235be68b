/*
 * Fills the four view fields of a FastTaskScoreAdapter.ViewHolder from one item view and clears
 * them again in unbind; the holder's constructor reaches this class through ButterKnife.bind.
 */
package com.dradenor.app.ui.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class FastTaskScoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FastTaskScoreAdapter.ViewHolder target;

  @UiThread
  public FastTaskScoreAdapter$ViewHolder_ViewBinding(FastTaskScoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required, so an item layout lacking any of these ids fails when the holder
    // is created rather than at first use.
    target.linScore = Utils.findRequiredViewAsType(source, R.id.lin_score, "field 'linScore'", LinearLayout.class);
    target.itemNum = Utils.findRequiredViewAsType(source, R.id.item_num, "field 'itemNum'", TextView.class);
    target.itemScore = Utils.findRequiredViewAsType(source, R.id.item_score, "field 'itemScore'", TextView.class);
    target.itemIv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FastTaskScoreAdapter.ViewHolder target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linScore = null;
    target.itemNum = null;
    target.itemScore = null;
    target.itemIv = null;
  }
}
