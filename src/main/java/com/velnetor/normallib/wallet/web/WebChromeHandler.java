/*
 * WebChromeClient that holds a WebChromeCallback supplied by the page; the callback interface
 * declares no methods.
 */
package com.velnetor.normallib.wallet.web;

import android.webkit.WebChromeClient;

/**
 * WebChromeClient，事件通过 WebChromeCallback 交给页面
 */
public class WebChromeHandler extends WebChromeClient {

    /**
     * 页面可按需覆写的回调
     */
    public interface WebChromeCallback {
    }

    private WebChromeCallback callback;

    /**
     * A later call replaces the earlier callback.
     */
    public void setCallback(WebChromeCallback callback) {
        this.callback = callback;
    }
}
