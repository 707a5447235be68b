/*
 * Loads one child question for the pager-based parent. The first time the page is visible it posts
 * a request, then fills a question web view and an analysis web view. The request answers through
 * onSuccess, which stores the question and passes it to whatever callback the parent registered
 * with setOnChildCallBack. Loading is attempted from both onViewCreated and setUserVisibleHint,
 * and starts only when the page is visible, its views are bound and nothing has loaded yet.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionRequest;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.WebViewHelper;

public class ErrorJXXZOptionFragment extends ErrorJXBaseOptionFragment implements WebViewHelper.ProgressListener, ApiCallback {
  public String quesId;

  public String errorType;

  @BindView(R.id.webview) public WebView webView;

  @BindView(R.id.answer_webview) public WebView answerWebview;

  public boolean isVisible = false;

  /**
   * Cleared after the first successful response, so later visibility changes do not repeat the
   * request.
   */
  public boolean isFirstLoad = true;

  public GetErrorQuestionRequest request = new GetErrorQuestionRequest();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The arguments come from newInstance; a fragment created any other way has no arguments, and
    // this line throws.
    quesId = getArguments().getString("quesId");
    errorType = getArguments().getString("errorType");

    request.setRequestType(1);
    request.setIsShowAnswer("1");
    request.setOnResponseListener(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_jx_xz_option;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    loadData();
  }

  private void initData() {
    new WebViewHelper().initWebView(webView);
    WebSettings settings = webView.getSettings();
    // Caching is switched off and the cache cleared for both views, so each load fetches the page
    // again.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webView.setWebViewClient(new CommentWebViewClient(null));
    webView.clearCache(true);
    webView.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, errorType, "", "", true, false));

    new WebViewHelper().initWebView(answerWebview);
    settings = answerWebview.getSettings();
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    answerWebview.setWebViewClient(new CommentWebViewClient(null));
    answerWebview.clearCache(true);
    answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, errorType, "", "0"));
  }

  public static ErrorJXXZOptionFragment newInstance(String quesId, String errorType) {
    ErrorJXXZOptionFragment dataFragment = new ErrorJXXZOptionFragment();
    Bundle args = new Bundle();
    args.putString("quesId", quesId);
    args.putString("errorType", errorType);
    dataFragment.setArguments(args);
    return dataFragment;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      isVisible = true;
    } else {
      isVisible = false;
    }
    loadData();
  }

  @Override
  public void onProgressChanged(int newProgress) {
  }

  /**
   * Covers both orders of events. If the response arrived before the parent registered, the stored
   * info is delivered here at once; otherwise onSuccess delivers it later.
   */
  @Override
  public void setOnChildCallBack(OnChildCallBack callback) {
    this.callback = callback;
    if (this.callback != null && info != null) {
      this.callback.onGetInfo(info);
    }
  }

  private void loadData() {
    // A visibility hint can arrive before the view exists, while answerWebview is still null; the
    // call from onViewCreated then catches up. A failed request leaves isFirstLoad true, so the
    // next visibility change tries again.
    if (isVisible && isFirstLoad && answerWebview != null) {
      request.setQuesId(quesId);
      request.setType(errorType);
      request.executePost();
    }
  }

  @Override
  public void onStart(ApiResponse resDatas) {
  }

  @Override
  public void onSuccess(ApiResponse resDatas) {
    // Only a response of length one is used. Any other length is ignored and leaves the page
    // unloaded.
    if (resDatas.getLength() == 1) {
      info = (QuestionInfo) resDatas.getData();
      if (callback != null && info != null) {
        callback.onGetInfo(info);
      }
      isFirstLoad = false;
      initData();
      initData();
    }
  }

  @Override
  public void onFailure(ApiResponse error) {
  }
}
