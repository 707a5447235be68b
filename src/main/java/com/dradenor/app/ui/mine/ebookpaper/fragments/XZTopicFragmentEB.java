/*
 * Shows one question in a WebView and lets the user step to the previous or next question. Once
 * the base class reports that data is loaded, onDataLoadComplete sets the type label from info and
 * loads a question page built from the first entry of listBeen. The next button and the web
 * client's item click both call nextQuestion. The previous button calls preQuestion, and it is
 * hidden when the first entry is question number 0. Both navigation methods are inherited.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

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

public class XZTopicFragmentEB extends EBBaseTaskFragment implements WebViewHelper.ProgressListener, ApiCallback, CommentWebViewClient.OnItemClickListener {

    /**
     * Stores the list in the arguments bundle under the key "listBeen". onDataLoadComplete and
     * onViewCreated index element 0 of listBeen, so they expect at least one entry.
     */
    public static XZTopicFragmentEB newInstance(ArrayList<EbookDirectoryQuestionInfo> list) {
        XZTopicFragmentEB fragment = new XZTopicFragmentEB();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_xz;
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * Needs info.getQuestion() to be non-null. A new WebViewHelper sets up the WebView and reports
     * progress to this fragment. clearCache(true) drops cached files so the page is fetched again.
     * The URL takes the first entry's id, ebook id and directory id, a fixed "5" and two false
     * flags.
     */
    @Override
    public void onDataLoadComplete() {
        typeTv.setText(info.getQuestion().getQuestionTypeName());
        // 数据加载完毕
        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(webview);
        helper.setProgressListener(this);
        webview.clearCache(true);
        webview.loadUrl(HttpUrlManager.getQuestionViewFullUrl(String.valueOf(listBeen.get(0).getId()), "5", String.valueOf(listBeen.get(0).getEbookId()), String.valueOf(listBeen.get(0).getDirectoryId()), false, false));
    }

    @Override
    public void onProgressChanged(int progress) {
    }

    /**
     * A click reported by the comment web client advances exactly like the next button.
     */
    @Override
    public void onItemClick() {
        nextQuestion();
    }


    @OnClick({R.id.next_btn, R.id.upper_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                nextQuestion();
                break;
            case R.id.upper_btn:
                preQuestion();
                break;
        }
    }

    /**
     * Hides only the previous button, when the first entry's current question number is 0; the
     * next button always stays visible here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }
    }
}
