/*
 * Fills the five view fields of a LiveHomeListAdapter.ViewHolder from a row's view, and unbind
 * sets them back to null.
 */
package com.dradenor.app.ui.live.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

public class LiveHomeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public LiveHomeListAdapter.ViewHolder target;

  @UiThread
  public LiveHomeListAdapter$ViewHolder_ViewBinding(LiveHomeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type ends in an exception whose
    // message names the field.
    target.item_img = Utils.findRequiredViewAsType(source, R.id.item_img, "field 'item_img'", NetImageView.class);
    target.live_list_subject_tv = Utils.findRequiredViewAsType(source, R.id.live_list_subject_tv, "field 'live_list_subject_tv'", TextView.class);
    target.live_list_teacher_tv = Utils.findRequiredViewAsType(source, R.id.live_list_teacher_tv, "field 'live_list_teacher_tv'", TextView.class);
    target.item_live_title = Utils.findRequiredViewAsType(source, R.id.item_live_title, "field 'item_live_title'", TextView.class);
    target.live_time = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'live_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHomeListAdapter.ViewHolder target = this.target;
    // A second unbind call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are nulled.
    this.target = null;

    target.item_img = null;
    target.live_list_subject_tv = null;
    target.live_list_teacher_tv = null;
    target.item_live_title = null;
    target.live_time = null;
  }
}
