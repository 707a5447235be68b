/*
 * Configures a WebView once and passes its load progress to a listener that can be replaced at any
 * time. initWebView installs a plain WebViewClient, which keeps link navigation inside the view,
 * and a WebChromeClient whose progress callback reads progressListener on every call.
 */
package app.util;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView的通用设置：开启JS与DOM存储、页面适配屏幕、在本WebView内打开链接，并把加载进度交给监听者
 */
public class WebViewHelper {

    public ProgressListener progressListener;

    public void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // With wide viewport on, overview mode zooms out so that the page's layout width fits the
        // screen.
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 监听者可在initWebView之后才设置，所以每次进度到来时再读取
                if (progressListener != null) {
                    progressListener.onProgressChanged(newProgress);
                }
            }
        });
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 页面加载进度（0-100）
     */
    public interface ProgressListener {
        void onProgressChanged(int progress);
    }
}
