/*
 * Shows a single collected-error question with a question web view, an analysis web view, and
 * previous and next buttons. onViewCreated sets the button visibility from the index string.
 * onDataLoadComplete loads both pages once the base class has the question info. Button clicks
 * call the inherited preQuestion and nextQuestion.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;

import app.api.ApiCallback;
import app.util.WebViewHelper;

public class ErrorJXXZTopicFragment extends ErrorJXBaseTaskFragment implements WebViewHelper.ProgressListener, ApiCallback {
  @BindView(R.id.upper_btn) public Button upperBtn;

  @BindView(R.id.next_btn) public Button nextBtn;

  @BindView(R.id.webview) public WebView webview;

  @BindView(R.id.answer_webview) public WebView answerWebview;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_topic_jx_xz;
  }

  @Override
  public void lazyLoad() {
  }

  public static ErrorJXXZTopicFragment newInstance(String indexStr, ErrorCollectQuestionInfo info,
                                                   String errorType) {
    ErrorJXXZTopicFragment dataFragment = new ErrorJXXZTopicFragment();
    Bundle args = new Bundle();
    args.putString("indexStr", indexStr);
    args.putSerializable("info", info);
    args.putString("errorType", errorType);
    dataFragment.setArguments(args);
    return dataFragment;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // indexStr is compared as text, in the form current/total: "1/10" hides back and "10/10" hides
    // next. These buttons are hidden here but never shown again in this class.
    String[] nums = indexStr.split("/");
    if (nums[0].equals("1")) {
      upperBtn.setVisibility(View.GONE);
    }
    if (nums[0].equals(nums[1])) {
      nextBtn.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDataLoadComplete() {
    // Without info nothing loads. Both web views get mixed-content compatibility from API 21, and
    // their caches are cleared before loading.
    if (info != null) {
      new WebViewHelper().initWebView(webview);
      webview.setWebViewClient(new CommentWebViewClient(null));
      webview.clearCache(true);
      if (Build.VERSION.SDK_INT >= 21) {
        webview.getSettings()
          .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      }
      // The question view gets false as its last flag, where the pager-based variant passes true.
      webview.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, errorType, "", "", true, false));

      new WebViewHelper().initWebView(answerWebview);
      answerWebview.setWebViewClient(new CommentWebViewClient(null));
      answerWebview.clearCache(true);
      if (Build.VERSION.SDK_INT >= 21) {
        answerWebview.getSettings()
          .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
      }
      answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, errorType, "", "0"));
      scrollToTop();
    }
  }

  @Override
  public void onProgressChanged(int newProgress) {
  }

  /**
   * Both buttons share this handler and are told apart by id. The base class decides what moving
   * to the previous or next question means.
   */
  @OnClick({R.id.upper_btn, R.id.next_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {

      case R.id.upper_btn:
        preQuestion();
        break;
      case R.id.next_btn:
        nextQuestion();
        break;
    }
  }
}
