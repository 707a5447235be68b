/*
 * Connects ZGPDOptionFragment's four view fields to the inflated layout by id, and clears them on
 * unbind. Utils.findRequiredViewAsType throws, naming the field, when a view is missing or has
 * another type, so the layout must hold all four ids. A second unbind throws because target is
 * already null.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;

public class ZGPDOptionFragment_ViewBinding implements Unbinder {
    public ZGPDOptionFragment target;

    @UiThread
    public ZGPDOptionFragment_ViewBinding(ZGPDOptionFragment target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.mixedGroup = Utils.findRequiredViewAsType(source, R.id.mixed_group, "field 'mixedGroup'", MixedGroup.class);
        target.mixed1 = Utils.findRequiredViewAsType(source, R.id.mixed_1, "field 'mixed1'", MixedTextDrawView.class);
        target.mixed2 = Utils.findRequiredViewAsType(source, R.id.mixed_2, "field 'mixed2'", MixedTextDrawView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ZGPDOptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.webView = null;
        target.mixedGroup = null;
        target.mixed1 = null;
        target.mixed2 = null;
    }
}
