/*
 * Hosts an in-app WebView whose content is chosen by an integer fromKey. start places fromKey in
 * the launching Intent's extras. initView binds the title bar and the WebView and configures it
 * through setupWebView, before initData reads fromKey from its Bundle argument, opens a loading
 * dialog and loads a page. Only fromKey 272 selects a page: it sets the title and loads
 * WalletUrls.USER_AGREEMENT_URL, and any other value leaves the WebView empty. WebChromeHandler
 * reports back to this activity through the WebChromeCallback interface.
 */
package com.velnetor.normallib.wallet.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.view.TitleBar;
import com.velnetor.normallib.wallet.http.WalletUrls;
import com.velnetor.normallib.wallet.web.CusWebViewClient;
import com.velnetor.normallib.wallet.web.WebChromeHandler;

public class WebViewActivity extends BaseActivity implements WebChromeHandler.WebChromeCallback {

    public WebView webView;

    public static void start(FragmentActivity mContext, int fromKey) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromKey", fromKey);
        intent.putExtras(bundle);
        mContext.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_activity_webview;
    }

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        webView = (WebView) findViewById(R.id.webView);
        setupWebView();

    }

    /**
     * JavaScript, DOM storage, the database and an app cache under getCacheDir are enabled so
     * pages can run scripts and keep local data; wide viewport together with overview mode fits
     * the page width to the screen.
     */
    private void setupWebView() {
        webView.setWebViewClient(new CusWebViewClient());
        WebChromeHandler webChromeHandler = new WebChromeHandler();
        webChromeHandler.setCallback(this);
        webView.setWebChromeClient(webChromeHandler);
        webView.requestFocus();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Mixed-content mode can only be set from API 21; compatibility mode lets an HTTPS page
        // load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // 8 * 1048576 bytes caps the app cache at 8 MB.
        settings.setAppCacheMaxSize(8 * 1048576);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getCacheDir().getAbsolutePath());
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        int fromKey = bundle.getInt("fromKey");

        DialogDisplay.getInstance().dialogLoading(this, "加载中...");
        if (fromKey == 272) { //用户协议
            titleBar.setTitle("示例钱包用户协议");
            webView.loadUrl(WalletUrls.USER_AGREEMENT_URL);
        }
    }

    @Override
    public void initListener() {
        titleBar.getIvBack().setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
