/*
 * Standalone true/false question page that moves between questions through the base class's
 * preQuestion and nextQuestion. onViewCreated hides the end buttons and disables the options. When
 * the base class reports loaded data with info set, the stem HTML from info is rendered locally in
 * one WebView. The two options are then coloured against the correct and the user's answer, and
 * the analysis page is loaded into a second WebView.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.annotation.SuppressLint;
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
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.utils.DataUtils;
import com.lorvatia.library.widget.MixedTextDrawView;

import app.api.ApiCallback;
import app.util.WebViewHelper;

import java.util.ArrayList;

/**
 * 判断题（纯判断题）
 */
public class ErrorJXPDTopicFragment extends ErrorJXBaseTaskFragment implements WebViewHelper.ProgressListener, ApiCallback {

    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.mixed_true)
    public MixedTextDrawView mixedTrue;
    @BindView(R.id.mixed_false)
    public MixedTextDrawView mixedFalse;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_pd;
    }


    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The buttons are compared as strings: "1/5" hides the previous button, "5/5" hides the
        // next button, and "1/1" hides both.
        String[] t = indexStr.split("/");
        if (t[0].equals("1")) {
            upperBtn.setVisibility(View.GONE);
        }

        if (t[0].equals(t[1])) {
            nextBtn.setVisibility(View.GONE);
        }

        // The options only display the result, so touches are turned off.
        mixedTrue.setEnabled(false);
        mixedFalse.setEnabled(false);

    }


    /**
     * Wraps a body fragment in a full HTML page whose viewport meta fits the width of the device
     * and disables pinch zoom.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "</head><body >";
        String end = "</body></html>";
        return head + bodyHTML + end;

    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                //上一题
                preQuestion();
                break;
            case R.id.next_btn:
                //下一题
                nextQuestion();
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onDataLoadComplete() {
        if (null != info) {
            WebViewHelper webViewHelper = new WebViewHelper();
            webViewHelper.initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            webview.clearCache(true);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The stem is rendered from the question content held in info instead of being fetched
            // by URL, with the base URL set to null.
            webview.loadDataWithBaseURL(null, getHtmlData(info.getQuestion().getContent()), "text/html", "utf-8", null);

            // An empty myAnswer is padded with empty strings so that showPDAnswerStatus can read
            // getMyAnswer().get(0); option 0 goes to mixedTrue and option 1 to mixedFalse.
            if (null != info.getQuestion().getAnswer() && info.getQuestion().getAnswer().size() > 0) {
                if (null == info.getQuestion().getMyAnswer() || info.getQuestion().getMyAnswer().size() == 0) {
                    info.getQuestion().setMyAnswer(new ArrayList<String>());
                    for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                        info.getQuestion().getMyAnswer().add("");
                    }
                }
                showPDAnswerStatus(info.getQuestion(), 0, mixedTrue);
                showPDAnswerStatus(info.getQuestion(), 1, mixedFalse);
            }


            WebViewHelper webViewHelper2 = new WebViewHelper();
            webViewHelper2.initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, errorType, "", "0"));

            scrollToTop();

        }
    }


    /**
     * Colours one option: green and checked when it matches the converted first correct answer,
     * gray and unchecked when the user did not pick it, and red and checked when it is the user's
     * wrong pick.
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


    /**
     * Stores the display index such as "3/10", the collected item and the error type in the
     * arguments.
     */
    public static ErrorJXPDTopicFragment newInstance(String indexStr, ErrorCollectQuestionInfo info, String errorType) {
        ErrorJXPDTopicFragment fragment = new ErrorJXPDTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("indexStr", indexStr);
        bundle.putSerializable("info", info);
        bundle.putString("errorType", errorType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Left empty; rendering is driven by onDataLoadComplete instead.
     */
    @Override
    public void lazyLoad() {

    }
}
