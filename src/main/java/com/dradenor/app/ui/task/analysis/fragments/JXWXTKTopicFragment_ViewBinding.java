/*
 * Binds JXWXTKTopicFragment's views in the ButterKnife style. The constructor looks up each
 * required view by id in the source view and assigns it to the target's public field. It also
 * sends clicks on both buttons to onViewClicked. unbind clears those fields and listeners, and may
 * run only once.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JXWXTKTopicFragment_ViewBinding implements Unbinder {
    public JXWXTKTopicFragment target;

    /**
     * The button views are kept so unbind can detach their click listeners after the target fields
     * are cleared.
     */
    public View upperBtnView;
    public View nextBtnView;

    @UiThread
    public JXWXTKTopicFragment_ViewBinding(final JXWXTKTopicFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception naming the field when the id is missing from
        // the layout or has the wrong view type.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
        target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
        upperBtnView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap does not skip two pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JXWXTKTopicFragment target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.upperBtn = null;
        target.nextBtn = null;
        target.webview = null;
        target.typeTv = null;
        target.tv_help = null;

        upperBtnView.setOnClickListener(null);
        upperBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
