/*
 * Shows one question in a paged error-collection sequence, with previous and next buttons, an
 * answer list, optional image answers and an analysis web view. newInstance packs the position
 * string, the question info and the error type into arguments. onViewCreated picks a platform
 * WebView on API 23 and up and a ZX5WebView below, and hides the paging buttons at either end.
 * onDataLoadComplete fills the views from the inherited info, quesId and errorType, loading the
 * question into whichever web view was made visible. Button taps call the inherited preQuestion
 * and nextQuestion.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.ErrorCollectQuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.ui.task.answers.adapter.TKTadapter;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;
import com.meltavio.zx5webview.ZX5WebView;

import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.WebViewHelper;

import java.util.ArrayList;

public class ErrorJXTKTopicFragment extends ErrorJXBaseTaskFragment implements BaseRecyclerAdapter.OnItemClickListener, WebViewHelper.ProgressListener {

    @BindView(R.id.content_wb)
    public WebView contentWb;
    @BindView(R.id.content_wb_x5)
    public ZX5WebView contentWbx5;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.answer_iv)
    public NetImageView answerIv;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;
    @BindView(R.id.img_container)
    public LinearLayout imgContainer;
    @BindView(R.id.tip)
    public TextView textView_tip;

    public TKTadapter tkTadapter;

    public ArrayList<String> photoList = new ArrayList<>();
    public ArrayList<String> answerList = new ArrayList<>();
    public ZGCardListAdapter imgAdapter;
    public int currentAnswerImgPosition = 0;


    /**
     * indexStr must contain a slash, since onViewCreated splits it and reads both halves.
     */
    public static ErrorJXTKTopicFragment newInstance(String indexStr, ErrorCollectQuestionInfo info, String type) {

        ErrorJXTKTopicFragment fragment = new ErrorJXTKTopicFragment();
        Bundle b = new Bundle();
        b.putString("indexStr", indexStr);
        b.putSerializable("info", info);
        b.putString("errorType", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_tk;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This SDK test must match the one in onDataLoadComplete, because only the web view chosen
        // here is made visible and set up.
        if (Build.VERSION.SDK_INT >= 23) {
            contentWb.setVisibility(View.VISIBLE);
            WebViewHelper webViewHelper = new WebViewHelper();
            webViewHelper.initWebView(contentWb);
            webViewHelper.setProgressListener(this);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                contentWb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } else {
            contentWbx5.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // indexStr has the form "current/total"
        String[] s = indexStr.split("/");
        // Comparison is by string: "1/5" hides the previous button, "5/5" hides next, and "1/1"
        // hides both.
        if (s[0].equals("1")) {
            upperBtn.setVisibility(View.GONE);
        }
        if (s[0].equals(s[1])) {
            nextBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Left empty; the views are filled in onDataLoadComplete instead.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public void onProgressChanged(int progress) {

    }


    @Override
    public void onDataLoadComplete() {
        // Nothing is drawn until info is set.
        if (info != null) {
            tkTadapter = new TKTadapter(getActivity(), answerList,
                                        info.getQuestion().getQuestionType() == 2 ? null : info.getQuestion().getAnswer(), false);
            recyclerView.setAdapter(tkTadapter);
            // Type 5 never shows image answers; other types show the panel only when the user's
            // image answer list has entries.
            if (info.getQuestion().getQuestionType() == 5) {
                imgContainer.setVisibility(View.GONE);
            } else {
                if ((info.getQuestion().getMyImgAnswer() != null) && (info.getQuestion().getMyImgAnswer().size() > 0)) {
                    imgContainer.setVisibility(View.VISIBLE);
                    photoList.clear();
                    photoList.addAll(info.getQuestion().getMyImgAnswer());
                    answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)),
                                R.mipmap.img_default_banner);
                    // Grid setup runs once, so repeated loads do not stack spacing decorations;
                    // later calls only refresh photoList.
                    if (imgAdapter == null) {
                        imgAdapter = new ZGCardListAdapter(getContext(), photoList, false, 75);
                        imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                        imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 15));
                        imgRecyclerView.setAdapter(imgAdapter);
                        imgAdapter.setOnItemClickListener(this);
                    } else {
                        imgAdapter.notifyDataSetChanged();
                    }
                } else {
                    imgContainer.setVisibility(View.GONE);
                }
            }
            // Loads the question into the same web view that onViewCreated showed, keyed by quesId
            // and errorType.
            if (Build.VERSION.SDK_INT >= 23) {
                contentWb.clearCache(true);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    contentWb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }

                contentWb.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, errorType, "", "", true, false));
            } else {
                contentWbx5.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, errorType, "", "", true, false));
            }
            answerList.clear();
            // For the cloze-test type name, the tip is hidden and answerList stays empty, so the
            // adapter shows no answer rows. Other types get one entry per correct answer, padded
            // with empty strings; for example, three answers and myAnswer ["x"] give ["x", "",
            // ""].
            if (info.getQuestion().getQuestionTypeName().equals("完形填空")) {
                textView_tip.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                    if ((info.getQuestion().getMyAnswer() != null) && (info.getQuestion().getMyAnswer().size() > i)) {
                        answerList.add(info.getQuestion().getMyAnswer().get(i));
                    } else {
                        answerList.add("");
                    }
                }
                tkTadapter.notifyDataSetChanged();
            }
            // The analysis page gets a fresh helper and client on every call, and the view then
            // scrolls back to the top for the new content.
            WebViewHelper webViewHelper = new WebViewHelper();
            webViewHelper.initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            String answerUrl = HttpUrlManager.getQuesAnalysisFullUrl(quesId, errorType, "", "0");
            answerWebview.loadUrl(answerUrl);
            scrollToTop();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        // Positions outside photoList are ignored; a valid one becomes the large image that the
        // answer_iv tap opens.
        if (photoList.size() > position) {
            currentAnswerImgPosition = position;
            answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
        }
    }

    @OnClick({R.id.upper_btn, R.id.next_btn, R.id.answer_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                nextQuestion();
                break;
            case R.id.answer_iv:

                // Opens only the large image currently shown.
                PicturePagerInfo info = new PicturePagerInfo();
                info.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), info);
                break;
        }
    }
}
