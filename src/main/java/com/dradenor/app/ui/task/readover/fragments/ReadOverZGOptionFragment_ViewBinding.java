/*
 * Connects an inflated layout to a ReadOverZGOptionFragment. The constructor looks up each view by
 * id, stores it in the fragment's fields, and sends clicks on the large image and the comment icon
 * to the fragment's onViewClicked. unbind undoes all of this in one call by clearing the
 * fragment's fields and detaching both click listeners. The fields can be used only after the
 * binding is built, and unbind may run only once.
 */
package com.dradenor.app.ui.task.readover.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

public class ReadOverZGOptionFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields this binding fills. unbind sets it to null, which is how a second
     * unbind is detected.
     */
    public ReadOverZGOptionFragment target;

    /**
     * Kept so that unbind can detach the click listener set here, because the fragment's own field
     * is cleared separately.
     */
    public View largeImageView;
    public View commentView;

    @UiThread
    public ReadOverZGOptionFragment_ViewBinding(final ReadOverZGOptionFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.large_image, "field 'largeImage' and method 'onViewClicked'");
        target.largeImage = Utils.castView(view, R.id.large_image, "field 'largeImage'", NetImageView.class);
        largeImageView = view;
        // The debouncing listener ignores further clicks until a re-enable step posted to the main
        // thread has run, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedview) {
                target.onViewClicked(clickedview);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
        target.comment = Utils.castView(view, R.id.comment, "field 'comment'", ImageView.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedview) {
                target.onViewClicked(clickedview);
            }
        });
        target.imgContainer = Utils.findRequiredViewAsType(source, R.id.imgContainer, "field 'imgContainer'", LinearLayout.class);
        target.webAnalysis = Utils.findRequiredViewAsType(source, R.id.web_analysis, "field 'webAnalysis'", WebView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.bottomSpace = Utils.findRequiredViewAsType(source, R.id.bottom_space, "field 'bottomSpace'", Space.class);
        target.containerScroll = Utils.findRequiredViewAsType(source, R.id.container_scroll, "field 'containerScroll'", NestedScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReadOverZGOptionFragment target = this.target;
        // A second call throws here, because target is set to null just below on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.largeImage = null;
        target.recyclerView = null;
        target.comment = null;
        target.imgContainer = null;
        target.webAnalysis = null;
        target.webview = null;
        target.bottomSpace = null;
        target.containerScroll = null;

        // Listeners are removed through the saved views, since the fragment's fields were already
        // nulled above.
        largeImageView.setOnClickListener(null);
        largeImageView = null;
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
