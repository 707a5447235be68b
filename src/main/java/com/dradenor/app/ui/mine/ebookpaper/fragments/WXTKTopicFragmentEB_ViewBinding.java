/*
 * Binds WXTKTopicFragmentEB's pager, buttons, WebView and title by id into its public fields, and
 * sends taps on both buttons to onViewClicked through debounced listeners. unbind nulls all of
 * these fields and removes both listeners.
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

public class WXTKTopicFragmentEB_ViewBinding implements Unbinder {
    public WXTKTopicFragmentEB target;

    public View upperBtnClickView;
    public View nextBtnClickView;

    @UiThread
    public WXTKTopicFragmentEB_ViewBinding(WXTKTopicFragmentEB target, View source) {
        this.target = target;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // A missing id or a wrong view type makes this throw, with the field name in the message.
        View view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
        target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
        upperBtnClickView = view;
        // The debouncing listener drops a quick second tap, so one double tap does not step two
        // pages.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        nextBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        WXTKTopicFragmentEB target = this.target;
        // Calling unbind twice throws; target is cleared first so the second call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.upperBtn = null;
        target.nextBtn = null;

        target.content = null;
        target.title = null;

        // Removing the listeners stops the buttons from calling into the fragment after unbinding.
        upperBtnClickView.setOnClickListener(null);
        upperBtnClickView = null;
        nextBtnClickView.setOnClickListener(null);
        nextBtnClickView = null;
    }
}
