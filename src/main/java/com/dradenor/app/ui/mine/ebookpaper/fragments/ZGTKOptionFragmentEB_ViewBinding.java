/*
 * Connects four views of ZGTKOptionFragmentEB through ButterKnife. The constructor looks up the
 * two RecyclerViews, the tip TextView and the WebView by id and assigns them to the fragment's
 * fields. A view that is missing or of the wrong type makes the lookup fail. unbind nulls the same
 * fields.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenor.app.R;

public class ZGTKOptionFragmentEB_ViewBinding implements Unbinder {
    public ZGTKOptionFragmentEB target;

    @UiThread
    public ZGTKOptionFragmentEB_ViewBinding(ZGTKOptionFragmentEB target, View source) {
        this.target = target;

        // Each lookup checks both that the id exists under source and that the view has the
        // expected class.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'", RecyclerView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip_2, "field 'tip'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'webView'", WebView.class);
    }

    /**
     * Clears target before the fields, so a second unbind call finds null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ZGTKOptionFragmentEB target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.imgRecyclerView = null;
        target.tip = null;
        target.webView = null;
    }
}
