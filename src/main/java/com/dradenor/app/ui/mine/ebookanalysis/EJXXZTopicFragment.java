/*
 * Displays a single question without a pager: one WebView holds the question page and one the
 * analysis page, both for the first entry of the inherited listBeen. onViewCreated hides the
 * previous and next buttons at the first and last question. Button clicks go straight to the base
 * class's preQuestion and nextQuestion. The type label and both pages are filled in
 * onDataLoadComplete once info is set.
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
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;

import app.api.ApiCallback;
import app.util.WebViewHelper;

import java.util.ArrayList;

public class EJXXZTopicFragment extends EJXBaseTaskFragment implements WebViewHelper.ProgressListener, ApiCallback {
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;

    /**
     * The list is stored as parcelable arguments under "listBeen" and must be non-empty, since its
     * first entry supplies every id used here.
     */
    public static EJXXZTopicFragment newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {
        EJXXZTopicFragment fragment = new EJXXZTopicFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_xz;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Question number 0 hides previous and number total-1 hides next, so with a total of 1
        // both buttons are hidden.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoadComplete() {
        // Without info nothing is loaded. The type name here comes from getQuestion(), not from a
        // parent question.
        if (info != null) {
            typeTv.setText(info.getQuestion().getQuestionTypeName());
            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            webview.clearCache(true);
            webview.loadUrl(HttpUrlManager.getQuestionViewFullUrl(String.valueOf(listBeen.get(0).getId()), "5", String.valueOf(listBeen.get(0).getEbookId()), String.valueOf(listBeen.get(0).getDirectoryId()), true, false));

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
     * Clicks delegate directly to the inherited navigation, because this fragment has no pages of
     * its own to step through.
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

    @Override
    public void lazyLoad() {

    }
}
