/*
 * Child page for one true/false question inside the sub-question pager, identified by the quesId
 * and errorType arguments. The question request is sent only when the page is visible, its views
 * are bound and it has not loaded yet; setUserVisibleHint and onViewCreated both try, because
 * either may come last. A successful one-item response stores the QuestionInfo, reports it to the
 * parent's callback, and then loads the stem and analysis WebViews and colours the two options.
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
import com.dradenor.app.utils.DataUtils;
import com.lorvatia.library.widget.MixedTextDrawView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.WebViewHelper;

import java.util.ArrayList;

/**
 * 纠错练习的判断题子Fragmet
 */
public class ErrorJXPDOptionFragment extends ErrorJXBaseOptionFragment implements WebViewHelper.ProgressListener, ApiCallback {


    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.mixed_true)
    public MixedTextDrawView mixedTrue;
    @BindView(R.id.mixed_false)
    public MixedTextDrawView mixedFalse;


    /**
     * isVisible tracks setUserVisibleHint; isFirstLoad turns false only after a successful
     * response, which stops repeated requests.
     */
    public boolean isVisible = false;
    public boolean isFirstLoad = true;

    public String errorType, quesId;

    public GetErrorQuestionRequest request = new GetErrorQuestionRequest();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jx_pd_option;
    }


    public static ErrorJXPDOptionFragment newInstance(String quesId, String errorType) {
        ErrorJXPDOptionFragment fragment = new ErrorJXPDOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("errorType", errorType);
        bundle.putString("quesId", quesId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorType = getArguments().getString("errorType");
        quesId = getArguments().getString("quesId");
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is set up before loadData can send it, and this fragment receives its
        // responses through the ApiCallback methods.
        request.setRequestType(1);
        request.setIsShowAnswer("1");
        request.setOnResponseListener(this);
        // The options only display the result, so touches are turned off.
        mixedTrue.setEnabled(false);
        mixedFalse.setEnabled(false);
        loadData();
    }


    private void loadData() {

        // webView is null until views are bound, because setUserVisibleHint can be called before
        // onViewCreated.
        if (isVisible && isFirstLoad && null != webView) {
            request.setQuesId(quesId);
            request.setType(errorType);
            request.executePost();
        }
    }

    private void initData() {
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(webView);
        webViewHelper.setProgressListener(this);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CommentWebViewClient(null));
        webView.clearCache(true);
        webView.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, errorType, "", "", true, false));

        WebViewHelper webViewHelper2 = new WebViewHelper();
        webViewHelper2.initWebView(answerWebview);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, errorType, "", "0"));
        // An empty myAnswer is padded with one empty string per correct answer, so that
        // showPDAnswerStatus can read getMyAnswer().get(0) for a question the user never answered.
        if (null != info.getQuestion().getAnswer() && info.getQuestion().getAnswer().size() > 0) {
            if (null == info.getQuestion().getMyAnswer() || info.getQuestion().getMyAnswer().size() == 0) {
                info.getQuestion().setMyAnswer(new ArrayList<String>());
                for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                    info.getQuestion().getMyAnswer().add("");
                }
            }
            // Option 0 goes to mixedTrue and option 1 to mixedFalse, so the option list needs at
            // least two entries.
            showPDAnswerStatus(info.getQuestion(), 0, mixedTrue);
            showPDAnswerStatus(info.getQuestion(), 1, mixedFalse);
        }
    }


    @Override
    public void setOnChildCallBack(OnChildCallBack callback) {
        this.callback = callback;
        if (null != callback && null != info)
            this.callback.onGetInfo(info);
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


    /**
     * Compares the option's letter with DataUtils.getPDConvert of the first correct answer and of
     * the user's first answer. A match with the correct answer is shown checked in green. An
     * option the user did not pick is unchecked with a gray border, and the user's wrong pick is
     * checked in red. For example, if the answer is option 1 and the user chose option 0, option 0
     * is red and option 1 is green.
     */
    private void showPDAnswerStatus(QuestionInfo.Question question, int index, MixedTextDrawView text) {
        text.setText(question.getOption().get(index).getContent());
        if (question.getOption().get(index).getOption().equals(DataUtils.getPDConvert(question.getAnswer().get(0)))) {
            text.setChecked(true);
            text.setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);
        } else if (!question.getOption().get(index).getOption().equals(DataUtils.getPDConvert(question.getMyAnswer().get(0)))) {
            text.setChecked(false);
            text.setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);
        } else if (question.getOption().get(index).getOption().equals(DataUtils.getPDConvert(question.getMyAnswer().get(0)))) {
            text.setChecked(true);
            text.setParentBackgroundLight(R.drawable.shape_bg_red_error_xz_corner_5);
        }
    }


    @Override
    public void onSuccess(ApiResponse response) {
        // Only a one-item response is used; any other length, like onFailure, leaves isFirstLoad
        // true, so the next visibility change sends the request again.
        if (response.getLength() == 1) {
            info = (QuestionInfo) response.getData();
            if (null != callback && null != info) {
                callback.onGetInfo(info);
            }
            isFirstLoad = false;
            initData();
        }
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response) {

    }
}
