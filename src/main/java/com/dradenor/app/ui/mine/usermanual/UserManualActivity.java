/*
 * Shows a help page in a web view. start puts a type string into the launching intent, and
 * onCreate reads it back, configures the web view and loads one of two pages under the app's host
 * address.
 */
package com.dradenor.app.ui.mine.usermanual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

public class UserManualActivity extends BaseActivity {

  @BindView(R.id.title_tv)
  public NavigationView title;
  @BindView(R.id.webview_user_manual)
  public WebView userNanualWeb;

  /**
   * Intent extra key shared by start and onCreate; the value it carries picks the page, "1" or
   * "2".
   */
  public static final String EXTRA_UM_TYPE = "UM_TYPE";

  /**
   * 跳转到帮助页面
   *
   * @param activity
   * @param UMType   1:登录帮助; 2:学生指南
   */
  public static void start(Context activity, String UMType) {
    Intent UMIntent = new Intent();
    UMIntent.setClass(activity, UserManualActivity.class);
    UMIntent.putExtra(EXTRA_UM_TYPE, UMType);
    activity.startActivity(UMIntent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_manual);
    ButterKnife.bind(this);

    title.setTitle("帮助中心");
    userNanualWeb.getSettings().setJavaScriptEnabled(true);
    userNanualWeb.getSettings().setGeolocationEnabled(true);
    userNanualWeb.getSettings().setDomStorageEnabled(true);
    userNanualWeb.getSettings().setLoadWithOverviewMode(true);
    userNanualWeb.getSettings().setLoadsImagesAutomatically(true);
    // Wide viewport together with overview mode makes the page zoom out to fit the screen width.
    userNanualWeb.getSettings().setUseWideViewPort(true);
    userNanualWeb.getSettings().setLoadWithOverviewMode(true);
    userNanualWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    userNanualWeb.setVerticalScrollBarEnabled(false);
    userNanualWeb.setVerticalScrollbarOverlay(false);
    userNanualWeb.setHorizontalScrollBarEnabled(false);
    userNanualWeb.setHorizontalScrollbarOverlay(false);
    // Returning false lets the web view itself load each link the page follows, so navigation
    // stays inside this screen instead of opening another app.
    userNanualWeb.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
      }
    });
    String UMtype = getIntent().getStringExtra(EXTRA_UM_TYPE);

    // The type is compared as a string, so start must pass "1" or "2" exactly; any other value
    // loads no URL and leaves the web view blank.
    if (UMtype.equals("1")){
      userNanualWeb.loadUrl(HttpUrlManager.HOST_URL + "/views/jsp/helpManual/loginHelp.html");
    }else if(UMtype.equals("2")){
      userNanualWeb.loadUrl(HttpUrlManager.HOST_URL + "/views/jsp/helpManual/studentGuide.html");
    }
  }

}
