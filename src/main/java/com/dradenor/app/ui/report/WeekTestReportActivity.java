/*
 * Shows a week test report by loading a report chart page into a WebView, keyed by the "id" intent
 * extra. onCreate reads the id and closes at once if it is missing; otherwise it sets the title,
 * prepares the web view and starts a refresh. onRefresh builds the chart URL from the id and loads
 * it with the cache cleared. WebViewHelper reports page progress back, and the refresh indicator
 * stops when the page is fully loaded; the ApiCallback methods do nothing.
 */
package com.dradenor.app.ui.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiResponse;
import app.api.ApiCallback;
import app.util.WebViewHelper;

/**
 * 周测报告 活动类
 */

public class WeekTestReportActivity extends BaseSwipeActivity implements WebViewHelper.ProgressListener, ApiCallback {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.webview)
    public WebView webview;

    /**
     * Report id taken from the intent in onCreate and sent as the reportId query parameter.
     */
    public String id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_test_report);

        id = getIntent().getStringExtra("id");

        // TextUtils.isEmpty is true for both null and "", so a missing extra also closes the
        // screen before any view is set up.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }

        initView();
        startRefresh();
    }

    private void initView() {
        navigationView.setTitle(getIntent().getStringExtra("title"));
        bindRefreshLayout(R.id.refresh_layout);

        WebViewHelper helper = new WebViewHelper();
        // The helper sets up the web view, then registers this activity so page progress reaches
        // onProgressChanged.
        helper.initWebView(webview);
        helper.setProgressListener(this);
    }


    @Override
    public void onRefresh() {
        // For example, an id of "42" gives GET_REPORT_CHART + "?reportId=42"; clearing the cache
        // first makes a refresh fetch the page again.
        String url = HttpUrlManager.GET_REPORT_CHART + "?reportId=" + id;
        webview.clearCache(true);
        webview.loadUrl(url);
    }

    @Override
    public void onProgressChanged(int progress) {
        // Only a fully loaded page ends the refresh; progress values below 100 leave it running.
        if (progress == 100) {
            stopRefresh();
        }
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response) {

    }
}
