/*
 * Fills the help activity's title bar and web view fields from a root view, and unbind sets them
 * back to null. The one-argument constructor searches the window's decor view, so the layout must
 * already be set.
 */
package com.dradenor.app.ui.mine.usermanual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class UserManualActivity_ViewBinding implements Unbinder {
  public UserManualActivity target;

  @UiThread
  public UserManualActivity_ViewBinding(UserManualActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserManualActivity_ViewBinding(UserManualActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", NavigationView.class);
    target.userNanualWeb = Utils.findRequiredViewAsType(source, R.id.webview_user_manual, "field 'userNanualWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserManualActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.userNanualWeb = null;
  }
}
