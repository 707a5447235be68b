/*
 * Shows one question as a page inside a pager, with a WebView for the question, a WebView for its
 * analysis, and two fixed option views marked against the correct and the given answer. Ids arrive
 * as string arguments that onCreate reads. loadData sends the question request only when the page
 * is visible, its view is bound and nothing has loaded yet, so it runs from whichever of
 * setUserVisibleHint and onViewCreated comes last. onSuccess stores the QuestionInfo, reports it
 * to any callback and fills the views, while setOnChildCallBack replays an already loaded result
 * to a parent that attaches late.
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
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.utils.DataUtils;
import com.lorvatia.library.widget.MixedTextDrawView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.WebViewHelper;

import java.util.ArrayList;

public class EJXPDOptionFragment extends EJXBaseOptionFragment implements WebViewHelper.ProgressListener, ApiCallback {

    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.mixed_true)
    public MixedTextDrawView mixedTrue;
    @BindView(R.id.mixed_false)
    public MixedTextDrawView mixedFalse;
    /**
     * isVisible mirrors the last setUserVisibleHint; isFirstLoad turns false only in onSuccess, so
     * after a failure the request is sent again on the next visibility change or view creation.
     */
    public boolean isVisible = false;
    public boolean isFirstLoad = true;
    public String ebookId, quesId, directoryId;

    public GetEbookQuestionRequest getEbookQuestionRequest = new GetEbookQuestionRequest();


    public static EJXPDOptionFragment newInstance(String ebookId, String quesId, String directoryId) {

        Bundle args = new Bundle();
        args.putString("ebookId", ebookId);
        args.putString("quesId", quesId);
        args.putString("directoryId", directoryId);
        EJXPDOptionFragment fragment = new EJXPDOptionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jx_pd_option;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Request type 1 tags the response, and onSuccess handles only responses carrying that
        // type.
        getEbookQuestionRequest.setRequestType(1);
        getEbookQuestionRequest.setOnResponseListener(this);
        // Both option views are disabled, so they only display the marking and taps cannot change
        // it.
        mixedTrue.setEnabled(false);
        mixedFalse.setEnabled(false);
        loadData();
    }

    @Override
    public void onStart(ApiResponse apiResponse) {

    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (apiResponse.getRequestType() == 1) {
            info = (QuestionInfo) apiResponse.getData();
            if (callback != null && info != null) {
                callback.onGetInfo(info);
            }
            // This is cleared even when the data is null, so an empty response is not requested
            // again.
            isFirstLoad = false;
            if (info != null) {
                initData();
            }
        }
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {

    }

    private void initData() {

        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(webView);
        webViewHelper.setProgressListener(this);
        // The question view bypasses the cache both by its cache mode and by clearing it, so each
        // load fetches the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CommentWebViewClient(null));
        webView.clearCache(true);
        webView.loadUrl(HttpUrlManager.URL_GET_QUESTION_VIEW + "?studentId=" + LoadStore.getInstances().getUid() + "&type=5&quesId=" + quesId + "&ebookId=" + ebookId);

        new WebViewHelper().initWebView(answerWebview);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, "5", "", ebookId, "", "0"));
        // Marking runs only when a correct answer exists. A missing or empty given answer is
        // replaced by blank strings, one per correct answer, so getMyAnswer().get(0) has an
        // element; for example, one correct answer gives [""].
        if (info.getQuestion().getAnswer() != null && info.getQuestion().getAnswer().size() > 0) {
            if (info.getQuestion().getMyAnswer() == null || info.getQuestion().getMyAnswer().size() == 0) {
                //填充空的答案,用来对比,怕空指针
                info.getQuestion().setMyAnswer(new ArrayList<String>());
                for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                    info.getQuestion().getMyAnswer().add("");
                }
            }
            showPDAnswerStatus(info.getQuestion(), 0, mixedTrue);
            showPDAnswerStatus(info.getQuestion(), 1, mixedFalse);
        }
    }

    private void loadData() {
        // The webView check is the bound-view condition: before onViewCreated it is null and the
        // request waits.
        if (isVisible) {
            if (isFirstLoad) {
                if (webView != null) {
                    getEbookQuestionRequest.setDirectoryId(directoryId);
                    // Integer.parseInt throws NumberFormatException for a non-numeric ebookId or
                    // quesId; directoryId is passed on as a string.
                    getEbookQuestionRequest.setEbookId(Integer.parseInt(ebookId));
                    getEbookQuestionRequest.setQuesId(Integer.parseInt(quesId));
                    getEbookQuestionRequest.executePost();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before the view exists, and loadData then waits for the call from
        // onViewCreated.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        loadData();
    }

    @Override
    public void setOnChildCallBack(OnChildCallBack callback) {
        this.callback = callback;
        if (this.callback != null && info != null) {
            this.callback.onGetInfo(info);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three ids come from the arguments set by newInstance; getArguments() returns null if
        // the fragment was built another way.
        ebookId = getArguments().getString("ebookId");
        quesId = getArguments().getString("quesId");
        directoryId = getArguments().getString("directoryId");
    }

    /**
     * 展示判断题
     */
    private void showPDAnswerStatus(QuestionInfo.Question question, int position, MixedTextDrawView webView) {

        // Only the first element of each answer list is used. The correct answer is checked first,
        // so an option that is both correct and chosen shows green. Example: if the correct answer
        // converts to option 0's code, option 0 turns green; option 1 turns red only if the given
        // answer converts to its code, and otherwise gets the plain gray-stroked background.
        webView.setText(question.getOption().get(position).getContent());

        if (question.getOption().get(position).getOption().equals(DataUtils.getPDConvert(question.getAnswer().get(0)))) {
            //正确
            webView.setChecked(true);
            webView.setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);

        } else if (question.getOption().get(position).getOption().equals(DataUtils.getPDConvert(question.getMyAnswer().get(0)))) {
            //错误
            webView.setChecked(true);
            webView.setParentBackgroundLight(R.drawable.shape_bg_red_error_xz_corner_5);

        } else {
            webView.setChecked(false);
            webView.setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);
        }

    }

}
