/*
 * Binds the single-question fragment's pager under a root view and fails on a missing view; unbind
 * clears that field once and throws on a second call.
 */
package com.dradenor.app.ui.errorcollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ErrorCollectSingleFragment_ViewBinding implements Unbinder {
  public ErrorCollectSingleFragment target;

  @UiThread
  public ErrorCollectSingleFragment_ViewBinding(ErrorCollectSingleFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectSingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field, so a repeat call fails at the check above.
    this.target = null;

    target.viewPager = null;
  }
}
