/*
 * Connects four views of ZGPDOptionFragmentEB through ButterKnife. The constructor looks up the
 * WebView, the option group and both option views by id and assigns them to the fragment's fields.
 * A view that is missing or of the wrong type makes the lookup fail. unbind nulls the same fields.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;

public class ZGPDOptionFragmentEB_ViewBinding implements Unbinder {
    public ZGPDOptionFragmentEB target;

    @UiThread
    public ZGPDOptionFragmentEB_ViewBinding(ZGPDOptionFragmentEB target, View source) {
        this.target = target;

        // Each lookup checks both that the id exists under source and that the view has the
        // expected class.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.mixedGroup = Utils.findRequiredViewAsType(source, R.id.mixed_group, "field 'mixedGroup'", MixedGroup.class);
        target.mixed1 = Utils.findRequiredViewAsType(source, R.id.mixed_1, "field 'mixed1'", MixedTextDrawView.class);
        target.mixed2 = Utils.findRequiredViewAsType(source, R.id.mixed_2, "field 'mixed2'", MixedTextDrawView.class);
    }

    /**
     * Clears target before the fields, so a second unbind call finds null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ZGPDOptionFragmentEB target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.mixedGroup = null;
        target.mixed1 = null;
        target.mixed2 = null;
    }
}
