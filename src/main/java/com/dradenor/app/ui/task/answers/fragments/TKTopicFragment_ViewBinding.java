/*
 * Binds TKTopicFragment's annotated fields to views under the given root and routes clicks on the
 * upper and next buttons to onViewClicked; unbind undoes both. Each lookup is required, so a
 * missing id throws while the constructor runs. unbind may run once, and a second call throws
 * IllegalStateException.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.meltavio.zx5webview.ZX5WebView;

public class TKTopicFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can null the fragment's view fields; it is cleared by unbind.
     */
    public TKTopicFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the fragment's
     * fields are nulled.
     */
    public View upperBtnClickView;
    public View nextBtnClickView;

    @UiThread
    public TKTopicFragment_ViewBinding(final TKTopicFragment target, View source) {
        this.target = target;

        // The error text names the field, so a layout missing this id reports which binding
        // failed.
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip_2, "field 'tip'", TextView.class);
        target.levelMsg = Utils.findRequiredViewAsType(source, R.id.level_msg, "field 'levelMsg'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
        target.contentWbx5 = Utils.findRequiredViewAsType(source, R.id.content_wb_x5, "field 'contentWbx5'", ZX5WebView.class);
        target.contentWb = Utils.findRequiredViewAsType(source, R.id.content_wb, "field 'contentWb'", WebView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
        target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
        upperBtnClickView = view;
        // The debouncing listener stops a rapid double tap from calling onViewClicked twice, which
        // could otherwise submit or advance twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        // The same view found for the listener is cast and stored, so the field and the click
        // source are one object.
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        nextBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.textView_tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'textView_tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TKTopicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing target before the fields means a second unbind fails at the check above.
        this.target = null;

        target.typeTv = null;
        target.tip = null;
        target.levelMsg = null;
        target.recyclerView = null;
        target.imgRecyclerView = null;
        target.contentWbx5 = null;
        target.contentWb = null;
        target.upperBtn = null;
        target.nextBtn = null;
        target.textView_tip = null;

        // Removing the listeners drops the anonymous classes' references to the fragment, so the
        // views no longer reach it.
        upperBtnClickView.setOnClickListener(null);
        upperBtnClickView = null;

        nextBtnClickView.setOnClickListener(null);
        nextBtnClickView = null;
    }
}
