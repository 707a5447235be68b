/*
 * Wires CorrectionDraftPaperActivity's views and clicks to its layout using ButterKnife's Utils
 * lookups. The constructor fills the saveSpace, saveContainer and paintView fields. It gives
 * save_container, close_iv, undo_iv, redo_iv and clear_iv each a DebouncingOnClickListener that
 * forwards to target.onClick, and keeps each of those views in a field. unbind reverses this and
 * may be called only once per binding.
 */
package com.dradenor.app.ui.correction;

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

public class CorrectionDraftPaperActivity_ViewBinding implements Unbinder {
  public CorrectionDraftPaperActivity target;

  public View view2131297492;

  public View view2131296594;

  public View view2131297952;

  public View view2131297429;

  public View view2131296586;

  @UiThread
  public CorrectionDraftPaperActivity_ViewBinding(CorrectionDraftPaperActivity target) {
    // Without an explicit root view, the window's decor view is searched, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorrectionDraftPaperActivity_ViewBinding(final CorrectionDraftPaperActivity target,
      View source) {
    this.target = target;

    View view;
    target.saveSpace = Utils.findRequiredViewAsType(source, R.id.save_space, "field 'saveSpace'", Space.class);
    // save_container is looked up once and used both as the saveContainer field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.save_container, "field 'saveContainer' and method 'onClick'");
    target.saveContainer = Utils.castView(view, R.id.save_container, "field 'saveContainer'", LinearLayout.class);
    view2131297492 = view;
    // Clicks pass through the debouncing listener to doClick, which hands the view to onClick so
    // it can switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paintView = Utils.findRequiredViewAsType(source, R.id.paintView, "field 'paintView'", DrawableView.class);
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.undo_iv, "method 'onClick'");
    view2131297952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redo_iv, "method 'onClick'");
    view2131297429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_iv, "method 'onClick'");
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectionDraftPaperActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveSpace = null;
    target.saveContainer = null;
    target.paintView = null;

    // Listeners are removed from the kept views so clicks no longer reach the activity.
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
