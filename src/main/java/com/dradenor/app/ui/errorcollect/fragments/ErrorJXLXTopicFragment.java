/*
 * Reviews a question card by card. Two WebViews show the question and its analysis, and a
 * RecyclerView lists one card per blank through LXCardListAdapter, pairing the learner's saved
 * answers with the question's answer list. onActivityCreated sets a vertical layout with spacing.
 * Each time info is ready, onDataLoadComplete rebuilds answerList and attaches a new adapter.
 * onViewCreated hides the navigation buttons at the ends of the set based on indexStr.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.LXCardListAdapter;

import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.WebViewHelper;

import java.util.ArrayList;

/**
 * 错题解析
 */

public class ErrorJXLXTopicFragment extends ErrorJXBaseTaskFragment implements WebViewHelper.ProgressListener {

    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.webview)
    public WebView webview;

    /**
     * Holds one entry per blank in the question's answer list; an empty string marks a blank with
     * no saved answer.
     */
    public ArrayList<String> answerList = new ArrayList<>();

    public static ErrorJXLXTopicFragment newInstance(String indexStr, ErrorCollectQuestionInfo info,String errorType) {
        ErrorJXLXTopicFragment fragment = new ErrorJXLXTopicFragment();
        Bundle args = new Bundle();
        args.putString("indexStr",indexStr);
        args.putSerializable("info",info);
        args.putString("errorType",errorType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The decoration is one column with spacing 12. Adding it here, once, means repeated data
        // loads do not stack extra spacing.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(1, 12));
    }

    @Override
    public void onDataLoadComplete() {
        if (info != null) {

            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            webview.clearCache(true);
            // setMixedContentMode needs API 21; compatibility mode lets an HTTPS page load some
            // HTTP content.
            if(Build.VERSION.SDK_INT>=21){
                WebSettings webSettings = webview.getSettings();
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webview.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, errorType, "", "", true, false));

            new WebViewHelper().initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            if (Build.VERSION.SDK_INT >= 21) {
                WebSettings webSettings = answerWebview.getSettings();
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId,errorType, "", "0"));


            // Cleared first so that a repeated load starts from empty instead of appending.
            answerList.clear();
            for(int i = 0;i<info.getQuestion().getAnswer().size();i++) {
                // Saved answers are used only when their count equals the answer count exactly.
                // With 4 answers and 3 saved, every card gets "" rather than a partial mix.
                if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() == info.getQuestion().getAnswer().size()) {
                    answerList.add(info.getQuestion().getMyAnswer().get(i));
                }else {
                    answerList.add("");
                }
            }

            // A new adapter is built on every load, from the freshly filled answerList and the
            // question's answers.
            LXCardListAdapter adapter = new LXCardListAdapter(getContext(),answerList,info.getQuestion().getAnswer());
            recyclerView.setAdapter(adapter);

            scrollToTop();
        }
    }


    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_lx;
    }

    @OnClick({R.id.next_btn, R.id.upper_btn})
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For "1/1" both buttons are hidden, because the first question is also the last.
        String[] split = indexStr.split("/");
        if (split[0].equals("1")) {
            upperBtn.setVisibility(View.GONE);
        }
        if (split[0].equals(split[1])) {
            nextBtn.setVisibility(View.GONE);
        }
    }


    @Override
    public void onProgressChanged(int progress) {

    }
}
