/*
 * Connects DocAnswerAnalysisActivity to its layout: the constructor finds each view by id under
 * the given root, stores it in the matching public field of the activity and sends clicks on the
 * two buttons and two arrows to the activity's onClick. unbind undoes this once, clearing the
 * fields and detaching the listeners.
 */
package com.dradenor.app.ui.task.documentandoffline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.dradenor.app.R;
import com.lorvatia.library.widget.pictureimage.PictureImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DocAnswerAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  public DocAnswerAnalysisActivity target;

  /**
   * Clickable views kept so unbind can detach their listeners after the activity fields are
   * cleared.
   */
  public View subjectBtnView;
  public View cardBtnView;
  public View ivUpperView;
  public View ivNextView;

  @UiThread
  public DocAnswerAnalysisActivity_ViewBinding(DocAnswerAnalysisActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity layout
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocAnswerAnalysisActivity_ViewBinding(final DocAnswerAnalysisActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes these lookups fail with an error naming the field given in the
    // description string.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.subject_btn, "field 'subjectBtn' and method 'onClick'");
    target.subjectBtn = Utils.castView(view, R.id.subject_btn, "field 'subjectBtn'", Button.class);
    subjectBtnView = view;
    // Every listener forwards to the same onClick, which tells the views apart by id; the
    // debouncing wrapper drops clicks repeated in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_btn, "field 'cardBtn' and method 'onClick'");
    target.cardBtn = Utils.castView(view, R.id.card_btn, "field 'cardBtn'", Button.class);
    cardBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", PictureImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_upper, "field 'ivUpper' and method 'onClick'");
    target.ivUpper = Utils.castView(view, R.id.iv_upper, "field 'ivUpper'", ImageView.class);
    ivUpperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextView = view;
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
    DocAnswerAnalysisActivity target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.pdfView = null;
    target.subjectBtn = null;
    target.cardBtn = null;
    target.imageView = null;
    target.ivUpper = null;
    target.ivNext = null;

    // Detaching listeners stops the anonymous classes, which capture the activity, from keeping it
    // reachable through these views.
    subjectBtnView.setOnClickListener(null);
    subjectBtnView = null;
    cardBtnView.setOnClickListener(null);
    cardBtnView = null;
    ivUpperView.setOnClickListener(null);
    ivUpperView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}
