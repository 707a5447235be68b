/*
 * Binds the fragment's views: the constructor looks up each required view by id in the inflated
 * source and stores it in the target's public fields, failing if one is missing or of the wrong
 * type. It also routes clicks on the comment view to onViewClicked through a debouncing listener.
 * unbind clears every bound field, detaches that listener, and may run only once, since a second
 * call finds the target already cleared.
 */
package com.dradenor.app.ui.task.readover.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradenor.app.R;
import com.lorvatia.library.widget.NetImageView;

public class ReadOverTKOptionFragment_ViewBinding implements Unbinder {
    public ReadOverTKOptionFragment target;

    /**
     * The comment view is kept so unbind can remove its click listener after the target fields are
     * cleared.
     */
    public View commentView;

    @UiThread
    public ReadOverTKOptionFragment_ViewBinding(ReadOverTKOptionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted description only names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'",
                RecyclerView.class);
        target.imgRecyclerView = Utils.findRequiredViewAsType(source, R.id.img_recycler_view, "field 'imgRecyclerView'",
                RecyclerView.class);
        target.answerIv = Utils.findRequiredViewAsType(source, R.id.answer_iv, "field 'answerIv'", NetImageView.class);
        target.imgContainer = Utils.findRequiredView(source, R.id.img_container, "field 'imgContainer'");
        target.webAnalysis = Utils.findRequiredViewAsType(source, R.id.web_analysis, "field 'webAnalysis'",
                WebView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        View view;
        // The comment view is both a field and a click target, so it is found once as a plain View
        // and then cast for the field.
        view = Utils.findRequiredView(source, R.id.comment, "field 'comment' and method 'onViewClicked'");
        target.comment = Utils.castView(view, R.id.comment, "field 'comment'", ImageView.class);
        commentView = view;
        // Butter Knife's debouncing listener filters out rapid repeated taps before forwarding to
        // the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        ReadOverTKOptionFragment target = this.target;
        // The target is nulled first, so a second unbind fails here instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.imgRecyclerView = null;
        target.answerIv = null;
        target.imgContainer = null;
        target.webAnalysis = null;
        target.webview = null;
        target.comment = null;

        // Removing the listener stops the comment view from calling into a fragment that has
        // already been unbound.
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
