/*
 * Binds the two view fields of a BuySuccessActivity by looking up required views by id in a source
 * view, which is the window's decor view when no source is given. unbind sets those fields back to
 * null.
 */
package com.dradenor.app.ui.mine.myvip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class BuySuccessActivity_ViewBinding implements Unbinder {
  public BuySuccessActivity target;

  @UiThread
  public BuySuccessActivity_ViewBinding(BuySuccessActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuySuccessActivity_ViewBinding(BuySuccessActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.back_ibtn = Utils.findRequiredViewAsType(source, R.id.back_ibtn, "field 'back_ibtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySuccessActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.back_ibtn = null;
  }
}
