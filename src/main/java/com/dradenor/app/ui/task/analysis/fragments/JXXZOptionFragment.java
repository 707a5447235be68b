/*
 * Loads and shows one sub-question as a pager page. The first time the page is visible and its
 * views exist, GetQuestionRequest fetches the question's QuestionInfo. On success the info goes to
 * the parent's callback, and the question and analysis pages load into two WebViews. Loading is
 * gated so it happens at most once per successful fetch, whichever of setUserVisibleHint or
 * onViewCreated comes last.
 */
package com.dradenor.app.ui.task.analysis.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;

import app.api.ApiResponse;
import app.api.ApiCallback;
import app.util.WebViewHelper;

public class JXXZOptionFragment extends JXBaseOptionFragment implements WebViewHelper.ProgressListener, ApiCallback {

    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;

    public String taskId;
    public String quesId;
    /**
     * Set from the pager's visibility hint; loadData fetches only while this is true.
     */
    public boolean isVisible = false;
    /**
     * Cleared only after a successful response, so a failed or empty fetch is tried again on the
     * next visibility change.
     */
    public boolean isFirstLoad = true;
    /**
     * One request object is reused for every attempt. Its type and listener are set in
     * onViewCreated.
     */
    public GetQuestionRequest request = new GetQuestionRequest();

    public static JXXZOptionFragment newInstance(String taskId, String quesId) {

        JXXZOptionFragment fragment = new JXXZOptionFragment();
        Bundle bundle =new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putString("quesId", quesId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Expects the arguments that newInstance sets; a fragment made without them has no arguments
     * to read.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getArguments().getString("taskId");
        quesId = getArguments().getString("quesId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request must be set up before loadData. A call that comes earlier through
        // setUserVisibleHint returns at the answerWebview null check, and this call retries it.
        request.setRequestType(1);
        request.setOnResponseListener(this);
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_jx_xz_option;
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    /**
     * Covers both orders: if info already arrived, the new callback gets it at once; otherwise
     * onSuccess delivers it later.
     */
    @Override
    public void setOnChildCallBack(OnChildCallBack callBack) {
        this.callback = callBack;

        if (this.callback!=null){
            if (info!=null) {
                this.callback.onGetInfo(info);
            }
        }
    }

    private void initData(){

        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(webView);
        // Unlike the parent fragments, both WebViews here also skip the cache when loading.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CommentWebViewClient(null));

        String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskId + "&quesId=" + quesId;
        logger.log("--->url=" + url);
        webView.clearCache(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);

        new WebViewHelper().initWebView(answerWebview);
        answerWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        if (Build.VERSION.SDK_INT >= 21) {
            answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Loads the analysis page for this question and task; the two "0" arguments are passed as
        // they stand.
        answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, "0" ,taskId, "0"));

    }

    /*
    * 加载数据
    * */
    private void loadData(){
        // A null answerWebview means the view is not created yet; onViewCreated calls this again.
        if (isVisible && isFirstLoad) {
            if (answerWebview != null) {
                request.setQuesId(quesId);
                request.setStudentTaskId(taskId);
                request.executePost();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            isVisible = true;
        }else {
            isVisible = false;
        }
        loadData();
    }

    @Override
    public void onStart(ApiResponse response) {
        // start request
    }

    /**
     * Only a response of length 1 is used. Any other length leaves isFirstLoad true, so the fetch
     * can run again.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        // request success
        if (response.getLength() == 1) {

            info = (QuestionInfo) response.getData();

            if (callback != null && info != null) {
                callback.onGetInfo(info);
            }

            isFirstLoad = false;
            initData();
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // request failure
    }
}
