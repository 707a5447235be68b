/*
 * Binds the activity's navigation bar and PDF viewer fields to their views by id, and clears them
 * again in unbind. The one-argument constructor searches under the activity window's decor view,
 * and a required view whose id is absent makes the lookup fail.
 */
package com.dradenor.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class ErrorQuestionDetailyActivity_ViewBinding implements Unbinder {
  public ErrorQuestionDetailyActivity target;

  @UiThread
  public ErrorQuestionDetailyActivity_ViewBinding(ErrorQuestionDetailyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorQuestionDetailyActivity_ViewBinding(ErrorQuestionDetailyActivity target, View source) {
    this.target = target;

    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorQuestionDetailyActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.pdfView = null;
  }
}
