/*
 * Shows one pager question in two WebViews, a question page and an analysis page, after fetching
 * its QuestionInfo with a POST request. The request is sent only when the page is visible, still
 * on its first load and has its views bound. loadData checks these conditions and is called from
 * both onViewCreated and setUserVisibleHint, because either can come first. A successful response
 * stores info, reports it to the callback, clears isFirstLoad and loads both WebViews;
 * setOnChildCallBack replays stored info to a callback attached later.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.mine.GetEbookQuestionRequest;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.WebViewHelper;

/**
 * 选项Fragment
 */

public class EJXXZOptionFragment extends EJXBaseOptionFragment implements WebViewHelper.ProgressListener, ApiCallback {
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    /**
     * Ids read from the arguments in onCreate; ebookId and quesId must parse as int when the
     * request is built.
     */
    public String ebookId, quesId, directoryId;
    /**
     * Last value given to setUserVisibleHint; loadData sends nothing while it is false.
     */
    public boolean isVisible = false;
    /**
     * Stays true until a successful response, after which loadData never sends again and a
     * recreated view loads its WebViews directly.
     */
    public boolean isFirstLoad = true;

    public GetEbookQuestionRequest getEbookQuestionRequest = new GetEbookQuestionRequest();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jx_xz_option;
    }

    public static EJXXZOptionFragment newInstance(String ebookId, String objectId, String directoryId) {
        EJXXZOptionFragment fragment = new EJXXZOptionFragment();
        Bundle args = new Bundle();
        args.putString("ebookId", ebookId);
        args.putString("quesId", objectId);
        args.putString("directoryId", directoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was created through newInstance.
        ebookId = getArguments().getString("ebookId");
        quesId = getArguments().getString("quesId");
        directoryId = getArguments().getString("directoryId");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request type and listener are set before loadData, which may send the request right
        // away.
        getEbookQuestionRequest.setRequestType(1);
        getEbookQuestionRequest.setOnResponseListener(this);
        loadData();
        if (!isFirstLoad) {
            initData();
        }
    }

    private void loadData() {
        // answerWebview is null until the views are bound, so a visible hint that arrives first
        // leaves the request to onViewCreated.
        if (isVisible && isFirstLoad && answerWebview != null) {
            getEbookQuestionRequest.setDirectoryId(directoryId);
            getEbookQuestionRequest.setEbookId(Integer.parseInt(ebookId));
            getEbookQuestionRequest.setQuesId(Integer.parseInt(quesId));
            getEbookQuestionRequest.executePost();
        }
    }

    private void initData() {
        new WebViewHelper().initWebView(webView);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CommentWebViewClient(null));
        webView.clearCache(true);
        webView.loadUrl(HttpUrlManager.getQuestionViewFullUrl(String.valueOf(quesId), "5", ebookId, directoryId, true, false));

        new WebViewHelper().initWebView(answerWebview);
        answerWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(String.valueOf(quesId), "5", "", String.valueOf(ebookId), directoryId, "0"));
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onStart(ApiResponse apiResponse) {

    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // Only a response whose length is 1 is used; any other result leaves isFirstLoad true, so
        // a later visibility change asks again.
        if (apiResponse.getLength() == 1) {
            info = (QuestionInfo) apiResponse.getData();
            if (callback != null && info != null) {
                callback.onGetInfo(info);
            }
            isFirstLoad = false;
            initData();
        }
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {

    }


    @Override
    public void setOnChildCallBack(OnChildCallBack callback) {
        this.callback = callback;
        // Replays already loaded info, so a parent that registers after the response still
        // receives it; otherwise the callback fires from onSuccess.
        if (this.callback != null && info != null) {
            this.callback.onGetInfo(info);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        // Each visibility change retries loadData, which sends only while the other conditions
        // also hold.
        loadData();
    }
}
