/*
 * Finds the read-over screen's title bar, subject and analysis buttons, and title text by id. Each
 * button is both stored as a field and wired to the activity's single onClick, which tells them
 * apart by view id. unbind clears the fields and both listeners, and only the first call succeeds.
 */
package com.dradenor.app.ui.task.documentandoffline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class DocReadOverCardActivity_ViewBinding implements Unbinder {
  public DocReadOverCardActivity target;

  /**
   * The two stored button views are kept only so that unbind can detach their listeners.
   */
  public View view2131297631;
  public View view2131296335;

  @UiThread
  public DocReadOverCardActivity_ViewBinding(DocReadOverCardActivity target) {
    // Uses the decor view so that lookups search the entire window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocReadOverCardActivity_ViewBinding(final DocReadOverCardActivity target, View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    // Finds the view once and then uses castView to check that it is a Button. A missing id or a
    // wrong class throws, naming the field.
    view = Utils.findRequiredView(source, R.id.subject_btn, "field 'subjectBtn' and method 'onClick'");
    target.subjectBtn = Utils.castView(view, R.id.subject_btn, "field 'subjectBtn'", Button.class);
    view2131297631 = view;
    // Debounced, so a quick double tap opens the target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.analysis_btn, "field 'analysisBtn' and method 'onClick'");
    target.analysisBtn = Utils.castView(view, R.id.analysis_btn, "field 'analysisBtn'", Button.class);
    view2131296335 = view;
    // Same handler as the subject button, and onClick's switch on the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocReadOverCardActivity target = this.target;
    // A repeat unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.subjectBtn = null;
    target.analysisBtn = null;
    target.titleTv = null;

    // Both listeners are detached so that neither button keeps a reference to the activity.
    view2131297631.setOnClickListener(null);
    view2131297631 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
  }
}
