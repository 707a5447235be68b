/*
 * Binds the activity's navigation_view and elv_kuo_zhan views into its fields, searching the
 * window's decor view when only the activity is given. unbind nulls those fields and the stored
 * target. A second unbind throws IllegalStateException because the target is already null.
 */
package com.dradenor.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class MyEbookDirectoryActivity_ViewBinding implements Unbinder {
  public MyEbookDirectoryActivity target;

  @UiThread
  public MyEbookDirectoryActivity_ViewBinding(MyEbookDirectoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEbookDirectoryActivity_ViewBinding(MyEbookDirectoryActivity target, View source) {
    this.target = target;

    // A missing view or wrong type fails here, naming the field in the message.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.elvKuoZhan = Utils.findRequiredViewAsType(source, R.id.elv_kuo_zhan, "field 'elvKuoZhan'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEbookDirectoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.elvKuoZhan = null;
  }
}
