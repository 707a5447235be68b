/*
 * Shows one ebook question in analysis mode: the type name plus two web views, one for the
 * question page and one for its analysis, both keyed by the first entry of listBeen.
 * onDataLoadComplete fills them from the inherited info and then scrolls to the top. The buttons
 * step through the inherited previous and next navigation and are hidden at either end. Text
 * selected in a FreeTextView is echoed back as a toast.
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
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.widget.FreeTextView;

import app.util.ToastUtils;
import app.util.WebViewHelper;

import java.util.ArrayList;

public class EJXHXTopicFragment extends EJXBaseTaskFragment implements FreeTextView.onTextSelectedListener {

    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;


    public static EJXHXTopicFragment newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {
        EJXHXTopicFragment fragment = new EJXHXTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDataLoadComplete() {
        if (info != null) {
            typeTv.setText(info.getQuestion().getQuestionTypeName() );
            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            // The cache is cleared with disk files included, so the page is loaded fresh.
            webview.clearCache(true);
            webview.loadUrl(HttpUrlManager.URL_GET_QUESTION_VIEW + "?studentId=" + LoadStore.getInstances().getUid() + "&type=5&quesId=" + listBeen.get(0).getId() + "&ebookId=" + listBeen.get(0).getEbookId());
            new WebViewHelper().initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            // The analysis page uses the four-argument getQuesAnalysisFullUrl, passing the
            // question id, "5", "" and "0"; unlike the question page, no ebook id is passed.
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(String.valueOf(listBeen.get(0).getId()), "5", "", "0"));
            // Runs after both loads have started, returning the view to its top for the new
            // question.
            scrollToTop();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first question (number 0) hides previous and number total - 1 hides next; with a
        // total of 5, question 4 shows only previous.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }

    }


    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        // Dispatches by view id to the inherited navigation.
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
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_hx;
    }

    @Override
    public void onTextSelected(String text) {
        ToastUtils.show(text);
    }

}
