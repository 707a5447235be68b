/*
 * Wires a photo cell's views into its PhotoHolder: the constructor looks up the image and delete
 * views by id in the item view, and unbind releases them.
 */
package com.dradenor.app.ui.itemadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

import butterknife.internal.Utils;

/**
 * Binds niv and ivDelete from the item view; unbind nulls them.
 */
public class UpPhotoAdapter$PhotoHolder_ViewBinding implements Unbinder {
  public UpPhotoAdapter.PhotoHolder target;

  @UiThread
  public UpPhotoAdapter$PhotoHolder_ViewBinding(UpPhotoAdapter.PhotoHolder target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has another type, so a
    // layout change fails right away rather than as a null later.
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv, "field 'niv'", NetImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpPhotoAdapter.PhotoHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niv = null;
    target.ivDelete = null;
  }
}
