/*
 * Connects TaskOfflineCardActivity's title bar field and next button to the activity. The
 * constructor looks up both views in the source view and routes button clicks through a debouncing
 * listener to target.onClick. It keeps the button so that unbind can detach that listener later.
 */
package com.dradenor.app.ui.task.offline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class TaskOfflineCardActivity_ViewBinding implements Unbinder {
  public TaskOfflineCardActivity target;

  public View view2131297226;

  @UiThread
  public TaskOfflineCardActivity_ViewBinding(TaskOfflineCardActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskOfflineCardActivity_ViewBinding(final TaskOfflineCardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the text
    // names the field in that error.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onClick'");
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskOfflineCardActivity target = this.target;
    // unbind may run once; the target is cleared before anything else, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;

    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
