/*
 * Butter Knife binding for the draft pad. It looks up three fields and connects five clickable
 * views to the activity's onClick, and keeps each clickable view so unbind can remove its
 * listener. save_container is both a field and a click target, so it is found once, cast, stored
 * and given a listener. unbind clears the fields, listeners and view references, and throws if it
 * runs a second time.
 */
package com.dradenor.app.ui.task;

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

public class DraftPaperActivity_ViewBinding implements Unbinder {
  public DraftPaperActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  public View viewSaveContainer;

  public View viewCloseIv;

  public View viewUndoIv;

  public View viewRedoIv;

  public View viewClearIv;

  @UiThread
  public DraftPaperActivity_ViewBinding(DraftPaperActivity target) {
    // By default the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DraftPaperActivity_ViewBinding(final DraftPaperActivity target, View source) {
    this.target = target;

    View view;
    target.saveSpace = Utils.findRequiredViewAsType(source, R.id.save_space, "field 'saveSpace'", Space.class);
    // The lookup description names both uses; castView then checks that the view is a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.save_container, "field 'saveContainer' and method 'onClick'");
    target.saveContainer = Utils.castView(view, R.id.save_container, "field 'saveContainer'", LinearLayout.class);
    viewSaveContainer = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before forwarding to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.paintView = Utils.findRequiredViewAsType(source, R.id.paintView, "field 'paintView'", DrawableView.class);
    // Close, undo, redo and clear are click targets only; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    viewCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.undo_iv, "method 'onClick'");
    viewUndoIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.redo_iv, "method 'onClick'");
    viewRedoIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "method 'onClick'");
    viewClearIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftPaperActivity target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveSpace = null;
    target.saveContainer = null;
    target.paintView = null;

    // The listeners are removed so these views no longer call into the activity, and the
    // references are then cleared.
    viewSaveContainer.setOnClickListener(null);
    viewSaveContainer = null;
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
    viewUndoIv.setOnClickListener(null);
    viewUndoIv = null;
    viewRedoIv.setOnClickListener(null);
    viewRedoIv = null;
    viewClearIv.setOnClickListener(null);
    viewClearIv = null;
  }
}
