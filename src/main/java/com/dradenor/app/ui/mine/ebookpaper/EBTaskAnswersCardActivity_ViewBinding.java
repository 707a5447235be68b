/*
 * Connects EBTaskAnswersCardActivity to its layout for ButterKnife: the constructor fills the
 * three @BindView fields from a root view and routes next_btn clicks to the activity's onClick
 * through a debouncing listener, while unbind clears all of these.
 */
package com.dradenor.app.ui.mine.ebookpaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class EBTaskAnswersCardActivity_ViewBinding implements Unbinder {
  public EBTaskAnswersCardActivity target;

  /**
   * Kept so unbind can detach the click listener from next_btn.
   */
  public View view2131297226;

  @UiThread
  public EBTaskAnswersCardActivity_ViewBinding(EBTaskAnswersCardActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBTaskAnswersCardActivity_ViewBinding(final EBTaskAnswersCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.baseId = Utils.findRequiredViewAsType(source, R.id.base_id, "field 'baseId'", RelativeLayout.class);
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
    EBTaskAnswersCardActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.titleTv = null;
    target.baseId = null;

    view2131297226.setOnClickListener(null);
    view2131297226 = null;
  }
}
