/*
 * Binds ErrorCollectDetailsActivity's five view fields to its layout and routes taps on the
 * collect icon to the activity's onClick. The one-argument constructor uses the window's decor
 * view as the lookup root. Every lookup is required, so a missing id or wrong type throws while
 * binding. Only the collect icon gets a debouncing listener. unbind nulls the fields, detaches
 * that listener and throws on a second call.
 */
package com.dradenor.app.ui.errorcollect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class ErrorCollectDetailsActivity_ViewBinding implements Unbinder {
  public ErrorCollectDetailsActivity target;

  /**
   * Keeps the view that received the click listener so that unbind can detach it after the
   * activity fields are cleared.
   */
  public View collectIvClickView;

  @UiThread
  public ErrorCollectDetailsActivity_ViewBinding(ErrorCollectDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorCollectDetailsActivity_ViewBinding(final ErrorCollectDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    // The icon is looked up as a View, kept for the listener and then cast to ImageView for the
    // field.
    view = Utils.findRequiredView(source, R.id.collect_iv, "field 'collectIv' and method 'onClick'");
    target.collectIv = Utils.castView(view, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    collectIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The progress bar and the WebView are bound without listeners; the activity wires them up
    // itself in initView.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCollectDetailsActivity target = this.target;
    // Target is cleared on the first unbind, so a second call throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.typeTv = null;
    target.collectIv = null;
    target.progressBar = null;
    target.webview = null;

    // Detaching the listener stops the icon from holding the activity through the anonymous
    // listener.
    collectIvClickView.setOnClickListener(null);
    collectIvClickView = null;
  }
}
