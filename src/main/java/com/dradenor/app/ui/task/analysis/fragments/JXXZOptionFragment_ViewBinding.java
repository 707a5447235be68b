/*
 * Binds JXXZOptionFragment's two WebViews from the source view in the ButterKnife style, and
 * clears them on unbind. No click listeners are wired.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.dradenor.app.R;

import butterknife.internal.Utils;

public class JXXZOptionFragment_ViewBinding implements Unbinder {
    public JXXZOptionFragment target;

    @UiThread
    public JXXZOptionFragment_ViewBinding(JXXZOptionFragment target, View source) {
        this.target = target;


        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.answerWebview = Utils.findRequiredViewAsType(source, R.id.answer_webview, "field 'answerWebview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JXXZOptionFragment target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        target.webView = null;
        target.answerWebview = null;
    }
}
