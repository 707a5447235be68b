/*
 * Rewrites WebView HTTP and HTTPS resource loads so their URLs carry an extra xxx=1 query
 * parameter, and notifies a listener when a load's URL contains the submit-question address. Both
 * shouldInterceptRequest overloads go through injectIsParams. The request-object overload wraps
 * the original in MyWebResourceRequest, which forwards every property but rewrites getUrl. URLs
 * with other schemes pass through unchanged.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradenor.app.api.http.HttpUrlManager;

import java.util.Map;

public class CommentWebViewClient extends WebViewClient {
    /**
     * May be null; the no-argument constructor leaves it null, and then no submit notification is
     * sent.
     */
    public OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick();
    }
    public CommentWebViewClient() {
        this(null);
    }
    public CommentWebViewClient( OnItemClickListener listener) {
        this.listener=listener;
    }

    @Override
    @SuppressLint("NewApi")
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (request != null && request.getUrl() != null) {
            // Only the URL's scheme decides the rewrite; the comparison ignores case and
            // surrounding spaces.
            String scheme = request.getUrl().getScheme().trim();
            if (scheme.equalsIgnoreCase("http")
                    || scheme.equalsIgnoreCase("https")) {
                // Passes the wrapper so that getUrl, read through it, yields the rewritten
                // address; the original request object is left as it was.
                return super.shouldInterceptRequest(view, new MyWebResourceRequest(request));
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public class MyWebResourceRequest implements WebResourceRequest {

        public WebResourceRequest request;

        public MyWebResourceRequest(WebResourceRequest request) {
            this.request = request;
        }

        @Override
        @SuppressLint("NewApi")
        public String getMethod() {
            return request.getMethod();
        }

        @Override
        @SuppressLint("NewApi")
        public Map<String, String> getRequestHeaders() {
            return request.getRequestHeaders();
        }

        @Override
        public Uri getUrl() {
            // Rewrites on every call by parsing the wrapped URL's string form again; the other
            // getters forward unchanged.
            return Uri.parse(injectIsParams(request.getUrl().toString()));
        }

        @Override
        @SuppressLint("NewApi")
        public boolean hasGesture() {
            return request.hasGesture();
        }

        @Override
        @SuppressLint("NewApi")
        public boolean isForMainFrame() {
            return request.isForMainFrame();
        }

        @Override
        @SuppressLint("NewApi")
        public boolean isRedirect() {
            return request.isRedirect();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if(!TextUtils.isEmpty(url)&&Uri.parse(url)!=null &&Uri.parse(url).getScheme()!=null){
            String scheme = Uri.parse(url) .getScheme().trim();
            // This check runs for any scheme, before the http/https filter below.
            if(url.contains(HttpUrlManager.submitQuestionUrl)){
                if(listener!=null){
                    listener.onItemClick();
                }
            }
            if (scheme.equalsIgnoreCase("http")
                    || scheme.equalsIgnoreCase("https")) {
                return super.shouldInterceptRequest(view, injectIsParams(url));
            }
        }

        return super.shouldInterceptRequest(view, url);
    }
    /**
     * Appends xxx=1 with '?' when the URL has no '?', otherwise with '&': "a/b" becomes
     * "a/b?xxx=1" and "a/b?c=2" becomes "a/b?c=2&xxx=1". A null URL, or one that already contains
     * xxx=, is returned as it is.
     */
    public static String injectIsParams(String url) {
        if (url != null && !url.contains("xxx=")) {
            if (url.contains("?")) {
                return url + "&xxx=1";
            } else {
                return url + "?xxx=1";
            }
        } else {
            return url;
        }
    }
}
