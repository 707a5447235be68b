/*
 * Shows an ebook question whose answers are listed as cards. It has the type name, a question page
 * and an analysis page in two web views, and a RecyclerView that pairs each expected answer with
 * the student's saved one. onActivityCreated sets up the list's layout and spacing once, and each
 * onDataLoadComplete rebuilds answerList from the inherited info and sets a fresh
 * LXCardListAdapter over it. Both pages use the id and ebook id of the first listBeen entry, and
 * the previous and next buttons are hidden at the ends.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.LXCardListAdapter;

import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.WebViewHelper;

import java.util.ArrayList;

public class EJXLXTopicFragment extends EJXBaseTaskFragment implements WebViewHelper.ProgressListener {
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.level_msg)
    public RelativeLayout levelMsg;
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
     * Holds the saved answers aligned by position with the expected answers; it is refilled on
     * every data load.
     */
    public ArrayList<String> answerList = new ArrayList<>();


    public static EJXLXTopicFragment newInstance(ArrayList<EbookDirectoryQuestionInfo> listBeen) {
        EJXLXTopicFragment fragment = new EJXLXTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", listBeen);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Added here rather than on each data load, since every addItemDecoration call stacks
        // another decoration.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(1, 12));
    }

    @Override
    public void onDataLoadComplete() {
        if (info != null) {
            typeTv.setText(info.getQuestion().getQuestionTypeName());
            new WebViewHelper().initWebView(webview);
            webview.setWebViewClient(new CommentWebViewClient(null));
            // The cache is cleared with disk files included, so each page is fetched again.
            webview.clearCache(true);
            webview.loadUrl(HttpUrlManager.URL_GET_QUESTION_VIEW + "?studentId=" + LoadStore.getInstances().getUid() + "&type=5&quesId=" + listBeen.get(0).getId() + "&ebookId=" + listBeen.get(0).getEbookId());
            new WebViewHelper().initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(String.valueOf(listBeen.get(0).getId()), "5", "", String.valueOf(listBeen.get(0).getEbookId()),"","0"));
            // Cleared first so a repeated load does not append a second set.
            answerList.clear();
            for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                // Saved answers are copied only when their count equals the expected count;
                // otherwise every slot is "". With 4 expected and 3 saved, all four cards start
                // empty.
                if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() == info.getQuestion().getAnswer().size()) {
                    answerList.add(info.getQuestion().getMyAnswer().get(i));
                } else {
                    answerList.add("");
                }
            }
            // Creates a new adapter on each load, pairing answerList with the expected answers by
            // index.
            LXCardListAdapter adapter = new LXCardListAdapter(getContext(), answerList, info.getQuestion().getAnswer());
            recyclerView.setAdapter(adapter);
            scrollToTop();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Number 0 hides previous and number total - 1 hides next, so a single-question set shows
        // neither.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
        if (listBeen.get(0).getCurrentQuestionNumber() == listBeen.get(0).getTotleQuestionNumber() - 1) {
            nextBtn.setVisibility(View.GONE);
        }

    }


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
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_lx;
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }
}
