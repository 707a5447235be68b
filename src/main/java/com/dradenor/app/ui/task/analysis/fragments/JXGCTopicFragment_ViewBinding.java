/*
 * Binds the views of JXGCTopicFragment's layout into its public fields and wires the previous and
 * next buttons to onViewClicked. The constructor does every lookup and keeps the two button views,
 * so unbind can detach their listeners. unbind then clears every field and may be called only once
 * per binding.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JXGCTopicFragment_ViewBinding implements Unbinder {
    public JXGCTopicFragment target;

    public View upperBtnView;
    public View nextBtnView;

    @UiThread
    public JXGCTopicFragment_ViewBinding(final JXGCTopicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType and findRequiredView throw IllegalStateException when the id is
        // absent or the view has the wrong type, so a layout lacking any of these views fails here
        // rather than later with a null field.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The description string only appears in the exception message, naming both the field and
        // the click method that depend on this view.
        View upperBtn = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
        target.upperBtn = Utils.castView(upperBtn, R.id.upper_btn, "field 'upperBtn'", Button.class);
        // Kept so unbind can still reach the view after the target's fields are nulled.
        upperBtnView = upperBtn;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a double tap moves only one question.
        upperBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View nextBtn = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(nextBtn, R.id.next_btn, "field 'nextBtn'", Button.class);
        nextBtnView = nextBtn;
        nextBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
        target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tv_help'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JXGCTopicFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment outlive its views without holding on to them.
        target.title = null;
        target.typeTv = null;
        target.webview = null;
        target.recyclerView = null;
        target.upperBtn = null;
        target.nextBtn = null;
        target.answerWebview = null;
        target.tv_help = null;

        // Removing the listeners drops the references they hold to the fragment.
        upperBtnView.setOnClickListener(null);
        upperBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
