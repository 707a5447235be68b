/*
 * Binds the views of ReadOverZGMoreFragment to its fields and sends clicks on the correct, wrong
 * and definition images to onViewClicked. The constructor looks up each view in the given source
 * view and fails if a required view is absent or has the wrong type. It keeps the three clickable
 * views so that unbind can remove their listeners. unbind then clears every bound field and may
 * run only once.
 */
package com.dradenor.app.ui.task.readover.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ReadOverZGMoreFragment_ViewBinding implements Unbinder {
    public ReadOverZGMoreFragment target;

    /**
     * The clickable views are held only so that unbind can clear their listeners.
     */
    public View view2131296646;
    public View view2131298038;
    public View view2131296680;

    @UiThread
    public ReadOverZGMoreFragment_ViewBinding(final ReadOverZGMoreFragment target, View source) {
        this.target = target;

        View view;
        target.webContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webContent'", WebView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // Looked up once, this view is both the field's value and the listener's owner.
        view = Utils.findRequiredView(source, R.id.correct, "field 'correct' and method 'onViewClicked'");
        target.correct = Utils.castView(view, R.id.correct, "field 'correct'", ImageView.class);
        view2131296646 = view;
        // All three buttons share onViewClicked. DebouncingOnClickListener drops repeat clicks that
        // arrive before its posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.wrong, "field 'wrong' and method 'onViewClicked'");
        target.wrong = Utils.castView(view, R.id.wrong, "field 'wrong'", ImageView.class);
        view2131298038 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The definition image also goes to onViewClicked, which tells the three apart by view id.
        view = Utils.findRequiredView(source, R.id.definition, "field 'definition' and method 'onViewClicked'");
        target.definition = Utils.castView(view, R.id.definition, "field 'definition'", ImageView.class);
        view2131296680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.titleCorrect = Utils.findRequiredViewAsType(source, R.id.title_correct, "field 'titleCorrect'", TextView.class);
        target.taskNumber = Utils.findRequiredViewAsType(source, R.id.task_number, "field 'taskNumber'", TextView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReadOverZGMoreFragment target = this.target;
        // A second call throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webContent = null;
        target.viewPager = null;
        target.correct = null;
        target.wrong = null;
        target.definition = null;
        target.titleCorrect = null;
        target.taskNumber = null;
        target.typeTv = null;

        // Clearing the listeners removes the views' references to the target fragment.
        view2131296646.setOnClickListener(null);
        view2131296646 = null;
        view2131298038.setOnClickListener(null);
        view2131298038 = null;
        view2131296680.setOnClickListener(null);
        view2131296680 = null;
    }
}
