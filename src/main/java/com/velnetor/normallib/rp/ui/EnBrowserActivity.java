/*
 * Shows a web page full-screen under the action bar. The caller passes "title" and "url" extras:
 * initData puts the title on the action bar and loads the URL, and the back icon closes the
 * activity. JavaScript is enabled for the loaded page.
 */
package com.velnetor.normallib.rp.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnetor.normallib.R;

/**
 * 网页页面（用户协议、微信支付页）：extras title、url
 */
public class EnBrowserActivity extends BaseActivity {

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_rp_activity_webview;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListener() {
        actionBarView.getIvBack().setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        actionBarView.setTitle(bundle.getString("title"));
        webView.loadUrl(bundle.getString("url"));
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.iv_back) {
            finish();
        }
    }
}
