/*
 * Binds EBTaskAnswersActivity's view pager and title bar by resource id, and clears those fields
 * again when unbind is called.
 */
package com.dradenor.app.ui.mine.ebookpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.dradenor.app.widget.titlebar.SubjectTitleBar;

public class EBTaskAnswersActivity_ViewBinding implements Unbinder {
  public EBTaskAnswersActivity target;

  @UiThread
  public EBTaskAnswersActivity_ViewBinding(EBTaskAnswersActivity target) {
    // Without an explicit root view, the views are looked up in the window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBTaskAnswersActivity_ViewBinding(EBTaskAnswersActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type; the
    // quoted field name appears in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.subject_title_bar, "field 'titleBar'", SubjectTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EBTaskAnswersActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.titleBar = null;
  }
}
