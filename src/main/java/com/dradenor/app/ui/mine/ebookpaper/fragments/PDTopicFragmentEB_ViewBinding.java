/*
 * Connects PDTopicFragmentEB's fields to the views in its inflated layout and wires both buttons
 * to onViewClicked. The constructor finds each required id, casts it to the field's type and
 * assigns it. It keeps the target and both button views so that unbind can later null the fields
 * and detach the click listeners. unbind works once; a second call throws IllegalStateException.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;

public class PDTopicFragmentEB_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public PDTopicFragmentEB target;

    /**
     * The button views are kept here because unbind clears the target's fields before removing the
     * listeners from these views.
     */
    public View upperBtnView;
    public View nextBtnView;

    @UiThread
    public PDTopicFragmentEB_ViewBinding(final PDTopicFragmentEB target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.upper_btn, "field 'upperBtn' and method 'onViewClicked'");
        target.upperBtn = Utils.castView(view, R.id.upper_btn, "field 'upperBtn'", Button.class);
        upperBtnView = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not
        // run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", Button.class);
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one call, for views that need no
        // click listener.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", WebView.class);
        target.mixedGroup = Utils.findRequiredViewAsType(source, R.id.mixed_group, "field 'mixedGroup'", MixedGroup.class);
        target.mixed1 = Utils.findRequiredViewAsType(source, R.id.mixed_1, "field 'mixed1'", MixedTextDrawView.class);
        target.mixed2 = Utils.findRequiredViewAsType(source, R.id.mixed_2, "field 'mixed2'", MixedTextDrawView.class);
        target.titleType = Utils.findRequiredViewAsType(source, R.id.title_type, "field 'titleType'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target has been set to null.
        final PDTopicFragmentEB target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }

        target.upperBtn = null;
        target.nextBtn = null;
        target.title = null;
        target.mixedGroup = null;
        target.mixed1 = null;
        target.mixed2 = null;
        target.titleType = null;

        // Detaching the listeners stops the views from keeping the anonymous listeners, which
        // capture the target fragment.
        upperBtnView.setOnClickListener(null);
        upperBtnView = null;
        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }

}
