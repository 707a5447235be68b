/*
 * Keeps link navigation inside the same WebView and closes the shared loading dialog once a page
 * has finished loading.
 */
package com.velnetor.normallib.wallet.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnetor.normallib.base.fragment.DialogDisplay;

/**
 * 页面内跳转留在 WebView 中；页面加载完关闭加载框
 */
public class CusWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps the system from handing the link to
        // another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The dialog is closed only when the WebView's context is itself an Activity.
        if (view.getContext() instanceof Activity) {
            DialogDisplay.getInstance().dialogCloseLoading((Activity) view.getContext());
        }
    }
}
