/*
 * Connects ReadOverDraftPaperActivity's three view fields and five clickable views: the save
 * container, which is both a field and a click target, and the close, undo, redo and clear icons.
 * Every click goes through a debouncing listener to the same target.onClick, which branches on the
 * view id. Each clickable view is kept in its own field so that unbind can remove its listener.
 */
package com.dradenor.app.ui.task.readover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.drawableview.DrawableView;

public class ReadOverDraftPaperActivity_ViewBinding implements Unbinder {
  public ReadOverDraftPaperActivity target;

  public View view2131296594;

  public View view2131297952;

  public View view2131297429;

  public View view2131296586;

  public View view2131297492;

  @UiThread
  public ReadOverDraftPaperActivity_ViewBinding(ReadOverDraftPaperActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadOverDraftPaperActivity_ViewBinding(final ReadOverDraftPaperActivity target,
      View source) {
    this.target = target;

    View view;
    target.saveSpace = Utils.findRequiredViewAsType(source, R.id.save_space, "field 'saveSpace'", Space.class);
    // The save container is looked up once as a plain View for the click listener. castView then
    // types it as LinearLayout for the field and throws if the view is another type.
    view = Utils.findRequiredView(source, R.id.save_container, "field 'saveContainer' and method 'onClick'");
    target.saveContainer = Utils.castView(view, R.id.save_container, "field 'saveContainer'", LinearLayout.class);
    view2131297492 = view;
    // The listener captures the final target and filters rapid repeated clicks before forwarding
    // them to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.paintView = Utils.findRequiredViewAsType(source, R.id.paintView, "field 'paintView'", DrawableView.class);
    // The close icon needs only a click handler and no field, so no cast is done.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.undo_iv, "method 'onClick'");
    view2131297952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.redo_iv, "method 'onClick'");
    view2131297429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "method 'onClick'");
    view2131296586 = view;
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
    ReadOverDraftPaperActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveSpace = null;
    // After this, saveContainer is null, which is why the activity's handler checks it before
    // toggling its enabled state.
    target.saveContainer = null;
    target.paintView = null;

    // Removing each listener drops its captured reference to the old activity.
    view2131297492.setOnClickListener(null);
    view2131297492 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131297952.setOnClickListener(null);
    view2131297952 = null;
    view2131297429.setOnClickListener(null);
    view2131297429 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
  }
}
