/*
 * Shows the detail screen for one collected error question. It sets up a title bar, a collect
 * toggle icon and a WebView with a progress bar. initView sets the title and a right-hand button
 * that shares a file from external storage. It then wires a chrome client to drive the progress
 * bar and a view client that keeps link loads inside the WebView. Finally it clears the cache and
 * loads the first page. Tapping the collect icon flips isCollect and swaps the icon.
 */
package com.dradenor.app.ui.errorcollect;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.utils.SystemShareUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.util.ToastUtils;

import java.io.File;

/**
 * 名称：错题详情
 */
public class ErrorCollectDetailsActivity extends BaseActivity {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.collect_iv)
    public ImageView collectIv;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.webview)
    public WebView webview;

    /**
     * Starts true, matching the collected state. Each tap on the icon inverts it.
     */
    public boolean isCollect = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_collect_details);
        initView();
    }

    private void initView() {
        navigationView.setTitle(getResString(R.string.text_error_collect_details));
        // The right button builds a File under the external storage root and passes it to
        // SystemShareUtils.shareFile, then shows a toast.
        navigationView.setRightButton(getString(R.string.text_watch_work), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "360" + File.separator + "Mobile CRM GUI design.pdf");
                SystemShareUtils.shareFile(ErrorCollectDetailsActivity.this, file);
                ToastUtils.show("跳转到1.8界面");
            }
        });
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar. Any lower value shows it and sets that value, for
                // example 40 shows the bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        };
        webview.setWebChromeClient(webChromeClient);
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.clearCache(true);
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        };
        webview.setWebViewClient(webViewClient);
        // The cache is cleared before the first load, so the page is fetched fresh rather than
        // served from cache.
        webview.clearCache(true);
        webview.loadUrl("http://news.qq.com/");
    }

    @OnClick(R.id.collect_iv)
    public void onClick(View view) {
        // The icon is chosen from the new value: true shows icon_collected and false shows
        // icon_collect.
        isCollect = !isCollect;
        collectIv.setImageResource(isCollect ? R.mipmap.icon_collected : R.mipmap.icon_collect);

    }
}
