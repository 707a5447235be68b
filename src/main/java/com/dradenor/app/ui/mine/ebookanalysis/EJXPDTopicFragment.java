/*
 * Shows a single question of one entry on its own screen, with the question and its analysis in
 * WebViews and two fixed option views marked against the correct and the given answer. It sends no
 * request of its own: onDataLoadComplete fills everything from the inherited info once that is
 * set, and builds the URLs from the first entry of listBeen. The previous and next buttons call
 * the inherited navigation and are hidden at the first and last question.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.utils.DataUtils;
import com.lorvatia.library.widget.MixedTextDrawView;

import app.api.ApiCallback;
import app.util.WebViewHelper;

import java.util.ArrayList;

public class EJXPDTopicFragment extends EJXBaseTaskFragment implements WebViewHelper.ProgressListener, ApiCallback {
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.mixed_true)
    public MixedTextDrawView mixedTrue;
    @BindView(R.id.mixed_false)
    public MixedTextDrawView mixedFalse;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;

    public static EJXPDTopicFragment newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {

        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        EJXPDTopicFragment fragment = new EJXPDTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_pd;
    }

    @Override
    public void onDataLoadComplete() {
        // Nothing is shown while info is null; the question URL combines the first entry's id,
        // ebook id and directory id.
        if (info != null) {
            typeTv.setText(info.getQuestion().getQuestionTypeName());
            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            webview.clearCache(true);
            webview.loadUrl(HttpUrlManager.getQuestionViewFullUrl(String.valueOf(listBeen.get(0).getId()), "5", String.valueOf(listBeen.get(0).getEbookId()), String.valueOf(listBeen.get(0).getDirectoryId()), true, false));

            // Same padding as in the pager page: blank given answers, one per correct answer, keep
            // getMyAnswer().get(0) from failing when nothing was answered.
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

            // The analysis view loads even when no correct answer exists and the option marking
            // was skipped.
            new WebViewHelper().initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(String.valueOf(listBeen.get(0).getId()), "5", "", String.valueOf(listBeen.get(0).getEbookId()), String.valueOf(listBeen.get(0).getDirectoryId()), "0"));
            scrollToTop();
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    /**
     * 展示判断题
     */
    private void showPDAnswerStatus(QuestionInfo.Question question, int position, MixedTextDrawView webView) {

        // The correct answer wins the comparison, so a chosen correct option shows green; a wrong
        // choice shows red, and an option matching neither stays plain with a gray stroke.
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

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        // preQuestion and nextQuestion are not overridden here, so both go straight to the base
        // class's navigation.
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                nextQuestion();
                break;
            default:

                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Numbers are zero-based against the total: 0 hides previous and total minus 1 hides next.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
        // The option views are disabled, so the marking is display-only.
        mixedTrue.setEnabled(false);
        mixedFalse.setEnabled(false);
    }

    @Override
    public void lazyLoad() {

    }
}
