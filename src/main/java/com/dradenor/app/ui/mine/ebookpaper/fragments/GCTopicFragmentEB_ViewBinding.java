/*
 * Connects the fragment's view fields to views in the inflated layout and routes clicks on the
 * previous and next buttons to onViewClicked. The two button views are kept so that unbind can
 * later remove their listeners. The constructor runs against the inflated view, and unbind clears
 * the bindings; a second unbind call throws.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class GCTopicFragmentEB_ViewBinding implements Unbinder {
    public GCTopicFragmentEB target;

    public View upperBtnView;
    public View nextBtnView;

    @UiThread
    public GCTopicFragmentEB_ViewBinding(final GCTopicFragmentEB target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field \'title\'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field \'content\'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field \'recyclerView\'", RecyclerView.class);
        // findRequiredView throws if the id is missing from the layout, so a layout without these
        // buttons fails at bind time.
        view = Utils.findRequiredView(source, R.id.upper_btn, "field \'upperBtn\' and method \'onViewClicked\'");
        target.upperBtn = Utils.castView(view, R.id.upper_btn, "field \'upperBtn\'", Button.class);
        upperBtnView = view;
        // DebouncingOnClickListener filters out repeated clicks in quick succession before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "field \'nextBtn\' and method \'onViewClicked\'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field \'nextBtn\'", Button.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleHead = Utils.findRequiredViewAsType(source, R.id.title_head, "field \'titleHead\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GCTopicFragmentEB target = this.target;
        // target is nulled on the first call, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.content = null;
        target.recyclerView = null;
        target.upperBtn = null;
        target.nextBtn = null;
        target.titleHead = null;

        // Removing the listeners stops the buttons from keeping a reference to the fragment after
        // unbinding.
        upperBtnView.setOnClickListener(null);
        upperBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
