/*
 * Binds ErrorCollectAnalysisActivity's view fields and its single click handler to the activity
 * layout, and later undoes that binding. The constructor looks up seventeen views by id. Seven of
 * them are the back button, the single, class and collection tabs, the filter row, the indicator
 * image and the menu button. Each of those seven gets a debouncing listener that forwards to
 * onViewClicked, so that one method must tell clicks apart by view id. unbind nulls all seventeen
 * fields and detaches the seven listeners, and it throws if called a second time.
 */
package com.dradenor.app.ui.errorcollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ErrorCollectAnalysisActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Clearing it there is what makes a second unbind detectable.
   */
  public ErrorCollectAnalysisActivity target;

  /**
   * Each of these keeps the exact view that received a listener, so unbind can detach it even
   * after the activity fields are cleared.
   */
  public View backClickView;
  public View llSingleClickView;
  public View llClassClickView;
  public View llCollectClickView;
  public View llScreenClickView;
  public View indicateClickView;
  public View btMenuClickView;

  @UiThread
  public ErrorCollectAnalysisActivity_ViewBinding(ErrorCollectAnalysisActivity target) {
    // Looks up views from the window's decor view, which covers the whole content layout set by
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorCollectAnalysisActivity_ViewBinding(final ErrorCollectAnalysisActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw with the quoted field description when an id is absent or has another
    // type, so layout and field changes must be made together.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The vSingle, vClass and vCollect views are bound as plain View with no cast, so any view
    // type in the layout is accepted for them.
    target.vSingle = Utils.findRequiredView(source, R.id.v_single, "field 'vSingle'");
    // Each tab row is looked up as a View first and then cast to LinearLayout. The uncast
    // reference keeps the listener target.
    view = Utils.findRequiredView(source, R.id.ll_single, "field 'llSingle' and method 'onViewClicked'");
    target.llSingle = Utils.castView(view, R.id.ll_single, "field 'llSingle'", LinearLayout.class);
    llSingleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vClass = Utils.findRequiredView(source, R.id.v_class, "field 'vClass'");
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    llClassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vCollect = Utils.findRequiredView(source, R.id.v_collect, "field 'vCollect'");
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    llCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text fields are bound for display only and get no listener.
    target.sujectNumTv = Utils.findRequiredViewAsType(source, R.id.suject_num_tv, "field 'sujectNumTv'", TextView.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    target.tvRtiangle = Utils.findRequiredViewAsType(source, R.id.tv_rtiangle, "field 'tvRtiangle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_screen, "field 'llScreen' and method 'onViewClicked'");
    target.llScreen = Utils.castView(view, R.id.ll_screen, "field 'llScreen'", LinearLayout.class);
    llScreenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The indicator image is clickable and forwards to the same onViewClicked as the tab rows.
    view = Utils.findRequiredView(source, R.id.indicate, "field 'indicate' and method 'onViewClicked'");
    target.indicate = Utils.castView(view, R.id.indicate, "field 'indicate'", ImageView.class);
    indicateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity field named view holds a TextView, which is distinct from the local variable
    // view used here for click targets.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextView.class);
    target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
    // The menu button is the last clickable view. After it, only the title text remains to bind.
    view = Utils.findRequiredView(source, R.id.bt_menu, "field 'btMenu' and method 'onViewClicked'");
    target.btMenu = Utils.castView(view, R.id.bt_menu, "field 'btMenu'", Button.class);
    btMenuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectAnalysisActivity target = this.target;
    // Guards against double unbinding. Target is read into a local first so that the fields can
    // still be cleared after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all seventeen fields means any use of them after unbind fails immediately.
    target.viewPager = null;
    target.back = null;
    target.vSingle = null;
    target.llSingle = null;
    target.vClass = null;
    target.llClass = null;
    target.vCollect = null;
    target.llCollect = null;
    target.sujectNumTv = null;
    target.tvScreen = null;
    target.tvRtiangle = null;
    target.llScreen = null;
    target.indicate = null;
    target.view = null;
    target.ivNull = null;
    target.btMenu = null;
    target.tvTitle = null;

    // All seven listeners are removed, so the views stop referencing the activity through the
    // anonymous listener objects.
    backClickView.setOnClickListener(null);
    backClickView = null;
    llSingleClickView.setOnClickListener(null);
    llSingleClickView = null;
    llClassClickView.setOnClickListener(null);
    llClassClickView = null;
    llCollectClickView.setOnClickListener(null);
    llCollectClickView = null;
    llScreenClickView.setOnClickListener(null);
    llScreenClickView = null;
    indicateClickView.setOnClickListener(null);
    indicateClickView = null;
    btMenuClickView.setOnClickListener(null);
    btMenuClickView = null;
  }
}
