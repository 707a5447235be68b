/*
 * Wires a book row's cover image, title and price views into its ViewHolder; the constructor looks
 * them up by id and unbind clears them.
 */
package com.dradenor.app.ui.itemadapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

import butterknife.internal.Utils;

/**
 * Binds niv, tvTitle and tvPrice from the item view; unbind nulls them.
 */
public class MallBookItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallBookItemAdapter.ViewHolder target;

  @UiThread
  public MallBookItemAdapter$ViewHolder_ViewBinding(MallBookItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups throw when an id is missing from the item layout or the view has another type, so
    // the layout must keep all three views.
    target.niv = Utils.findRequiredViewAsType(source, R.id.niv_book, "field 'niv'", NetImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_book_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallBookItemAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.niv = null;
    target.tvTitle = null;
    target.tvPrice = null;
  }
}
