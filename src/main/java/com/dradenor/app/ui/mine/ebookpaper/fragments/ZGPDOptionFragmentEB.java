/*
 * Shows one two-option e-book question and records the user's choice. The three ids come in
 * through newInstance's arguments and are read back in onCreate. Once the view exists and the page
 * is visible, loadData posts the fetch request. onSuccess stores the QuestionInfo, and initData
 * then renders the question in the WebView, labels the two options, checks any saved answer and
 * installs the click handler. A click posts the chosen answer and at once asks the parent
 * ZGTopicFragmentEB to move to the next question.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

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
import com.dradenor.app.api.http.request.mine.SubmitEbookQuestionAnswerRequest;
import com.dradenor.app.ui.task.answers.fragments.BaseOptionFragment;
import com.dradenor.app.utils.DataUtils;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;

import app.api.ApiResponse;
import app.api.ApiCallback;
import app.util.ToastUtils;
import app.util.WebViewHelper;

public class ZGPDOptionFragmentEB extends BaseOptionFragment implements ApiCallback, WebViewHelper.ProgressListener {
    /**
     * Mirrors the last setUserVisibleHint value; loadData fetches nothing while it is false.
     */
    public boolean isVisible = false;
    /**
     * Cleared only after a successful fetch, so later visibility changes do not fetch the question
     * again.
     */
    public boolean isFirstLoad = true;
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.mixed_group)
    public MixedGroup mixedGroup;
    @BindView(R.id.mixed_1)
    public MixedTextDrawView mixed1;
    @BindView(R.id.mixed_2)
    public MixedTextDrawView mixed2;

    public String ebookId, quesId, directoryId;
    public QuestionInfo info;
    public GetEbookQuestionRequest getEbookQuestionRequest = new GetEbookQuestionRequest();
    public SubmitEbookQuestionAnswerRequest submitEbookQuestionAnswerRequest = new SubmitEbookQuestionAnswerRequest();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zgpdoption;
    }

    /**
     * The ids travel as strings in the argument Bundle, so onCreate can read the same ids again
     * when the system recreates the fragment.
     */
    public static ZGPDOptionFragmentEB newInstance(String ebookId, String quesId, String directoryId) {
        ZGPDOptionFragmentEB fragment = new ZGPDOptionFragmentEB();
        Bundle args = new Bundle();
        args.putString("ebookId", ebookId);
        args.putString("quesId", quesId);
        args.putString("directoryId", directoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ebookId = getArguments().getString("ebookId");
        quesId = getArguments().getString("quesId");
        directoryId = getArguments().getString("directoryId");
    }

    /**
     * The request types 1 and 2 tag each request; onSuccess picks its case from the response by
     * these values.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getEbookQuestionRequest.setRequestType(1);
        getEbookQuestionRequest.setOnResponseListener(this);
        submitEbookQuestionAnswerRequest.setRequestType(2);
        submitEbookQuestionAnswerRequest.setOnResponseListener(this);
        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(webView);
        helper.setProgressListener(this);
        // LOAD_NO_CACHE, together with clearCache in initData, makes the question page come from
        // the network each time.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Covers the case where the page became visible before the view was bound: webView was
        // null then, so loadData skipped the fetch.
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        // Runs on both show and hide; loadData itself returns early when the page is not visible.
        loadData();
    }

    /**
     * Fetches only when all three hold: the page is visible, no fetch has succeeded yet, and views
     * are bound. ebookId and quesId must be decimal integer strings, or parseInt throws
     * NumberFormatException.
     */
    private void loadData() {
        if (isVisible) {
            if (isFirstLoad && null != webView) {
                getEbookQuestionRequest.setDirectoryId(directoryId);
                getEbookQuestionRequest.setEbookId(Integer.parseInt(ebookId));
                getEbookQuestionRequest.setQuesId(Integer.parseInt(quesId));
                getEbookQuestionRequest.executePost();
            }
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response) {
        ToastUtils.show(response.getMessage());
    }

    /**
     * Only case 1, the fetch request's type, is handled, so a response to the answer submission
     * changes nothing here.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getLength()) {
            case 1:
                info = (QuestionInfo) response.getData();
                isFirstLoad = false;
                initData();
                break;
        }
    }

    /**
     * Passes the question to the inherited callback first, then builds the page. The question must
     * carry at least two options, because get(0) and get(1) are read without a size check.
     */
    private void initData() {
        if (null != callback) {
            callback.onGetInfo(info);
        }
        webView.clearCache(true);
        webView.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, "5", ebookId, directoryId, false, false));
        mixed1.setText(info.getQuestion().getOption().get(0).getContent());
        mixed2.setText(info.getQuestion().getOption().get(1).getContent());
        // Only the first saved answer is used. After getPDConvert it is compared with each
        // option's key, and if it matches neither, no box is checked.
        if (null != info.getQuestion().getMyAnswer() && info.getQuestion().getMyAnswer().size() > 0) {
            String converted = DataUtils.getPDConvert(info.getQuestion().getMyAnswer().get(0));
            if (info.getQuestion().getOption().get(0).getOption().equals(converted)) {
                mixed1.setChecked(true);
            } else if (info.getQuestion().getOption().get(1).getOption().equals(converted)) {
                mixed2.setChecked(true);
            }
        }
        // The view id is mapped to that option's key through optionToJudgeAnswer, and an unknown
        // id submits an empty answer. The parent advances right after executePost without waiting
        // for the response.
        mixedGroup.setOnMixedGroupItemClickListener(new MixedGroup.OnMixedGroupItemClickListener() {
            @Override
            public void mixedItemClick(MixedTextDrawView view, int keyId) {
                String answer = "";
                switch (keyId) {
                    case R.id.mixed_1:
                        answer = DataUtils.optionToJudgeAnswer(info.getQuestion().getOption().get(0).getOption());
                        break;
                    case R.id.mixed_2:
                        answer = DataUtils.optionToJudgeAnswer(info.getQuestion().getOption().get(1).getOption());
                        break;
                }
                submitEbookQuestionAnswerRequest.setDirectoryId(directoryId);
                submitEbookQuestionAnswerRequest.setEbookId(ebookId);
                submitEbookQuestionAnswerRequest.setQuesId(quesId);
                submitEbookQuestionAnswerRequest.setAnswer(answer);
                submitEbookQuestionAnswerRequest.executePost();
                ((ZGTopicFragmentEB) getParentFragment()).nextQuestion();
            }
        });
    }
}
