/*
 * Shows one question in a WebView and fetches its data only while the fragment is visible to the
 * user. newInstance stores the task id, question id and type as arguments, onCreate reads them
 * back, and onViewCreated wires both requests to this fragment before a first load attempt. The
 * numeric value of type picks the path: zero or below uses the task-question request and URL, and
 * anything above uses the error-question request and the full question URL. A successful response
 * stores the QuestionInfo, hands it to callback, and then prepares and loads the WebView.
 */
package com.dradenor.app.ui.task.answers.fragments;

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
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionRequest;
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.utils.DataUtils;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.util.WebViewHelper;

public class OptionFragment extends BaseOptionFragment implements WebViewHelper.ProgressListener, ApiCallback {

    @BindView(R.id.webview)
    public WebView webView;

    public QuestionInfo info;

    /**
     * Set by setUserVisibleHint; while it is false, loadData sends no request.
     */
    public boolean isVisible = false;

    public String taskId;
    public String quesId;
    public String type;

    public GetQuestionRequest request = new GetQuestionRequest();

    public GetErrorQuestionRequest getErrorQuestionRequest = new GetErrorQuestionRequest();

    public OptionFragment() {
    }

    public static OptionFragment newInstance(String taskId, String quesId, String type) {

        OptionFragment fragment = new OptionFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("taskId", taskId);
        args.putString("quesId", quesId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Runs only after a successful fetch, so info holds the freshly stored question. The same type
     * test as loadData picks the page: a type parsing to 2 loads the full view URL for quesId with
     * "2", while one parsing to 0 loads the task URL with studentTaskId and quesId query
     * parameters.
     */
    private void initData() {
        if (callback != null) {
            callback.onGetInfo(info);
        }

        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(webView);
        helper.setProgressListener(this);
        // Clearing the cache makes the page load fresh instead of being served from an earlier
        // visit.
        webView.clearCache(true);

        // From Lollipop on, a WebView blocks insecure subresources on a secure page by default;
        // compatibility mode lets some of them load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (DataUtils.getIntFromString(type) <= 0)
            webView.loadUrl(HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskId + "&quesId=" + quesId);
        else
            webView.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, type, "", "", false, false));
    }

    /**
     * Progress values are ignored; the fragment registers as the listener without using them.
     */
    @Override
    public void onProgressChanged(int progress) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_option;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getArguments().getString("taskId");
        quesId = getArguments().getString("quesId");
        type = getArguments().getString("type");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        request.setRequestType(1);
        request.setOnResponseListener(this);

        getErrorQuestionRequest.setRequestType(1);
        getErrorQuestionRequest.setOnResponseListener(this);
        getErrorQuestionRequest.setType(String.valueOf(type));

        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every change of hint retries the load, so becoming visible again fetches the question
        // again.
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }

        loadData();
    }

    private void loadData() {
        if (isVisible) {
            // webView is null until the view is bound, so a hint that arrives before that sends
            // nothing; the call in onViewCreated makes the retry.
            if (webView != null) {
                if (DataUtils.getIntFromString(type) <= 0) {
                    request.setQuesId(quesId);
                    request.setStudentTaskId(taskId);

                    request.executePost();
                } else {
                    getErrorQuestionRequest.setQuesId(quesId);

                    getErrorQuestionRequest.executePost();
                }
            }
        }
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response) {
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Only responses whose getLength() is 1, the same value given to setRequestType for both
        // requests, are taken as the question data.
        if (response.getLength() == 1) {
            info = (QuestionInfo) response.getData();
            initData();
        }
    }
}
