/*
 * Binds the fragment's views by id and routes clicks on the upper and next buttons to its
 * onViewClicked through debouncing listeners. The constructor fills the target's fields and keeps
 * both button views; unbind, which may run only once, nulls the fields and detaches the two
 * listeners.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ZGTopicSingFragment_ViewBinding implements Unbinder {
    public ZGTopicSingFragment target;

    /**
     * Holds the upper button so unbind can remove its click listener; view2131297226 does the same
     * for the next button.
     */
    public View view2131297968;
    public View view2131297226;

    @UiThread
    public ZGTopicSingFragment_ViewBinding(final ZGTopicSingFragment target, View source) {
        this.target = target;
        // Each lookup is required, so a layout lacking one of these ids fails here rather than
        // leaving a null field.
        target.sujectNumTv = Utils.findRequiredViewAsType(source, R.id.suject_num_tv, "field 'sujectNumTv'", TextView.class);
        target.subjectDetailsTv = Utils.findRequiredViewAsType(source, R.id.subject_details_tv__, "field 'subjectDetailsTv'", TextView.class);
        target.titleType = Utils.findRequiredViewAsType(source, R.id.title_type, "field 'titleType'", TextView.class);
        target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
        target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
        target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
        target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
        view2131297968 = view;
        // Both buttons share onViewClicked, which tells them apart by view id; the debouncing
        // listener drops a second click posted before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        view2131297226 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZGTopicSingFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.sujectNumTv = null;
        target.subjectDetailsTv = null;
        target.titleType = null;
        target.collectIv = null;
        target.webContent = null;
        target.imgRecyclerView = null;
        target.upperBtn = null;
        target.nextBtn = null;
        // Removing the listeners drops their references to the fragment along with the field nulls
        // above.
        view2131297968.setOnClickListener(null);
        view2131297968 = null;
        view2131297226.setOnClickListener(null);
        view2131297226 = null;
    }
}
