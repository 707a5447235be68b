/*
 * Connects ZGTKOptionFragment's two lists, tip text and WebView to the inflated layout by id, and
 * clears them on unbind. Utils.findRequiredViewAsType throws, naming the field, when a view is
 * missing or has another type, so the layout must hold all four ids. A second unbind throws
 * because target is already null.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ZGTKOptionFragment_ViewBinding implements Unbinder {
    public ZGTKOptionFragment target;

    @UiThread
    public ZGTKOptionFragment_ViewBinding(ZGTKOptionFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip_2, "field 'tip'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webView'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ZGTKOptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.recyclerView = null;
        target.imgRecyclerView = null;
        target.tip = null;
        target.webView = null;
    }
}
