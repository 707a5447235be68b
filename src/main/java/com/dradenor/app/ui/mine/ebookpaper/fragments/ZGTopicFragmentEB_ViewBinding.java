/*
 * Binds ZGTopicFragmentEB's views and wires its two buttons in the form ButterKnife generates. The
 * constructor looks up each required view in source, stores it in the target's field, and routes
 * clicks on both buttons to onViewClicked. unbind reverses all of this.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ZGTopicFragmentEB_ViewBinding implements Unbinder {
    public ZGTopicFragmentEB target;

    /**
     * Kept so unbind can remove the click listeners set on them.
     */
    public View upperBtnView;
    public View nextBtnView;

    @UiThread
    public ZGTopicFragmentEB_ViewBinding(final ZGTopicFragmentEB target, View source) {
        this.target = target;

        View view;
        target.subjectWb = Utils.findRequiredViewAsType(source, R.id.subject_wb, "field 'subjectWb'", WebView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
        target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
        upperBtnView = view;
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
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZGTopicFragmentEB target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subjectWb = null;
        target.viewPager = null;
        target.upperBtn = null;
        target.nextBtn = null;
        target.title = null;

        // Removing the listeners drops the references to target that the anonymous listeners hold.
        upperBtnView.setOnClickListener(null);
        upperBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
