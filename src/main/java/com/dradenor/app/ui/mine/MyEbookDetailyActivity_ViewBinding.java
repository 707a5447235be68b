/*
 * Binds MyEbookDetailyActivity's views from its layout by id and routes clicks on the try and
 * pay-now views to its onClick. It keeps references to those two clickable views so unbind can
 * detach their listeners as well as null the fields.
 */
package com.dradenor.app.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class MyEbookDetailyActivity_ViewBinding implements Unbinder {
  public MyEbookDetailyActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  public View view2131297918;

  public View view2131297884;

  @UiThread
  public MyEbookDetailyActivity_ViewBinding(MyEbookDetailyActivity target) {
    // The activity's window decor view serves as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEbookDetailyActivity_ViewBinding(final MyEbookDetailyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain every bound id.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", NetImageView.class);
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.tvBookPrice = Utils.findRequiredViewAsType(source, R.id.tv_book_price, "field 'tvBookPrice'", TextView.class);
    target.tvHadBuy = Utils.findRequiredViewAsType(source, R.id.tv_had_buy, "field 'tvHadBuy'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // The view is looked up first and cast separately, because the same reference is needed for
    // the field, the listener and unbind.
    view = Utils.findRequiredView(source, R.id.tv_try_do, "field 'tvTryDo' and method 'onClick'");
    target.tvTryDo = Utils.castView(view, R.id.tv_try_do, "field 'tvTryDo'", TextView.class);
    view2131297918 = view;
    // The debouncing listener filters out repeated clicks that arrive together before calling
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_immediate, "field 'tvPayImmediate' and method 'onClick'");
    target.tvPayImmediate = Utils.castView(view, R.id.tv_pay_immediate, "field 'tvPayImmediate'", TextView.class);
    view2131297884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.wvWebviewDescrition = Utils.findRequiredViewAsType(source, R.id.wv_webviewDescrition, "field 'wvWebviewDescrition'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyEbookDetailyActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationView = null;
    target.ivBook = null;
    target.tvBookTitle = null;
    target.tvBookPrice = null;
    target.tvHadBuy = null;
    target.tvTotalPrice = null;
    target.tvTryDo = null;
    target.tvPayImmediate = null;
    target.wvWebviewDescrition = null;

    // Removing the listeners stops the views from calling back into the released activity.
    view2131297918.setOnClickListener(null);
    view2131297918 = null;
    view2131297884.setOnClickListener(null);
    view2131297884 = null;
  }
}
