/*
 * Shows an answered question for review: one WebView loads the question and another loads its
 * analysis, both from the inherited quesId and errorType, once onDataLoadComplete reports that
 * info is ready. onViewCreated hides the previous or next button at the ends of the set, and both
 * buttons hand off to the inherited navigation methods. As a FreeTextView selection listener, the
 * fragment shows the selected text in a toast.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.widget.FreeTextView;

import app.util.ToastUtils;
import app.util.WebViewHelper;

/**
 * 错题解析
 */

public class ErrorJXHXTopicFragment extends ErrorJXBaseTaskFragment implements FreeTextView.onTextSelectedListener{

    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.webview)
    public WebView webview;

    /**
     * The system recreates fragments through this no-argument constructor, so arguments go in
     * through newInstance instead of constructor parameters.
     */
    public ErrorJXHXTopicFragment() {
    }

    public static ErrorJXHXTopicFragment newInstance(String indexStr, ErrorCollectQuestionInfo info,String errorType) {
        ErrorJXHXTopicFragment fragment = new ErrorJXHXTopicFragment();
        Bundle args = new Bundle();
        args.putString("indexStr",indexStr);
        args.putSerializable("info",info);
        args.putString("errorType",errorType);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onDataLoadComplete() {
        // When info is null nothing is loaded, and both WebViews keep whatever they showed before.
        if (info != null) {

            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            webview.clearCache(true);
            // setMixedContentMode exists only from API 21, so older devices skip it; compatibility
            // mode lets an HTTPS page pull in some HTTP content.
            if (Build.VERSION.SDK_INT >= 21) {
                WebSettings webSettings = webview.getSettings();
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webview.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, errorType, "", "", true, false));

            new WebViewHelper().initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            if (Build.VERSION.SDK_INT >= 21) {
                WebSettings webSettings = answerWebview.getSettings();
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId,errorType, "", "0"));

            // This runs after both loads have started, but loadUrl returns before the pages finish
            // loading.
            scrollToTop();
        }
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_hx;
    }

    @OnClick({R.id.next_btn, R.id.upper_btn})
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



    @Override
    public void onTextSelected(String text) {
        ToastUtils.show(text);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With "2/2" the split gives "2" and "2", so the previous button stays and the next button
        // is hidden.
        String[] split = indexStr.split("/");
        if (split[0].equals("1")) {
            upperBtn.setVisibility(View.GONE);
        }
        if (split[0].equals(split[1])) {
            nextBtn.setVisibility(View.GONE);
        }
    }
}
