/*
 * Connects the four views of a GCAdapter row to a GCAdapter.ViewHolder and releases them again.
 * ButterKnife.bind(this, itemView) in the holder locates this class by name and runs its
 * constructor with the row view. unbind clears the stored holder reference first, so a second call
 * throws.
 */
package com.dradenor.app.ui.task.answers.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class GCAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GCAdapter.ViewHolder target;

  @UiThread
  public GCAdapter$ViewHolder_ViewBinding(GCAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts the view to the given class. The quoted text
    // names the field in the error raised when the view is absent or of another type.
    target.markerNumber = Utils.findRequiredViewAsType(source, R.id.marker_number, "field 'markerNumber'", TextView.class);
    target.selectType = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'selectType'", TextView.class);
    target.editAddAlter = Utils.findRequiredViewAsType(source, R.id.edit_add_alter, "field 'editAddAlter'", EditText.class);
    target.selectWord = Utils.findRequiredViewAsType(source, R.id.select_word, "field 'selectWord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GCAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markerNumber = null;
    target.selectType = null;
    target.editAddAlter = null;
    target.selectWord = null;
  }
}
