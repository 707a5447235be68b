/*
 * Connects TaskCorrectionCardActivity's view fields to views found under a source view and routes
 * clicks on its three buttons to the activity's onClick. The constructor must run after the layout
 * is inflated, since every lookup is required and fails for a missing view. unbind then undoes the
 * binding once, nulling the activity's fields and detaching the listeners.
 */
package com.dradenor.app.ui.correction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.dradenor.app.R;
import com.lorvatia.library.widget.titlebar.NavigationView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Keeps the target and the three button views so unbind can still reach the buttons after it has
 * nulled the activity's fields.
 */
public class TaskCorrectionCardActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
     */
    public TaskCorrectionCardActivity target;

    public View upperBtnView;
    public View centerBtnView;
    public View nextBtnView;

    @UiThread
    public TaskCorrectionCardActivity_ViewBinding(TaskCorrectionCardActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskCorrectionCardActivity_ViewBinding(final TaskCorrectionCardActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is absent or the view has the wrong type, naming the field
        // in the message.
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // Found as a plain View first so the same object can be cast into the field, kept for
        // unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onClick'");
        target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
        upperBtnView = view;
        // The debouncing listener ignores rapid repeat clicks; all three buttons forward to the
        // one onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.center_btn, "field 'centerBtn' and method 'onClick'");
        target.centerBtn = Utils.castView(view, R.id.center_btn, "field 'centerBtn'", Button.class);
        centerBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClick'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCorrectionCardActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationView = null;
        target.titleTv = null;
        target.recyclerView = null;
        target.upperBtn = null;
        target.centerBtn = null;
        target.nextBtn = null;
        target.refreshLayout = null;

        // Listeners are detached through the kept views, because the activity fields were nulled
        // just above.
        upperBtnView.setOnClickListener(null);
        upperBtnView = null;
        centerBtnView.setOnClickListener(null);
        centerBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
