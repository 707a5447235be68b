/*
 * Shows one question of a wrong-answer sequence with previous and next buttons: its type name, a
 * question web view, an analysis web view and the student's image answers in a 4-column grid.
 * onViewCreated initializes the question web view and hides the buttons at either end of the
 * sequence. onDataLoadComplete then renders from info and reloads both web views. quesId,
 * errorType, indexStr and info are inherited from the base class, and navigation goes through its
 * nextQuestion and preQuestion.
 */
package com.dradenor.app.ui.errorcollect.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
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
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.WebViewHelper;

import java.util.ArrayList;

/**
 * 做题 题目
 */
public class ErrorJXZGTopicFragment extends ErrorJXBaseTaskFragment implements BaseRecyclerAdapter.OnItemClickListener, WebViewHelper.ProgressListener {

    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.content_wb)
    public WebView contentWb;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    @BindView(R.id.answer_iv)
    public NetImageView answerIv;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;
    @BindView(R.id.img_container)
    public LinearLayout imgContainer;

    public ArrayList<String> photoList = new ArrayList<>();
    public int currentAnswerImgPosition = 0;
    public ZGCardListAdapter imgAdapter;

    /**
     * indexStr is expected as current/total, e.g. "3/10"; info must be Serializable to go into the
     * bundle.
     */
    public static ErrorJXZGTopicFragment newInstance(String indexStr, ErrorCollectQuestionInfo info, String errorType) {
        ErrorJXZGTopicFragment fragment = new ErrorJXZGTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("indexStr", indexStr);
        bundle.putSerializable("info", info);
        bundle.putString("errorType", errorType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_jx_zg;
    }

    /**
     * Does nothing until info is set. Each call refills the image grid, reloads both web views for
     * the current quesId and scrolls back to the top.
     */
    @Override
    public void onDataLoadComplete() {
        if (info != null) {
            typeTv.setText(info.getQuestion().getQuestionTypeName());
            if (info.getQuestion().getMyImgAnswer() != null && info.getQuestion().getMyImgAnswer().size() > 0) {
                imgContainer.setVisibility(View.VISIBLE);
                photoList.clear();
                photoList.addAll(info.getQuestion().getMyImgAnswer());
                // Keeps the selected image when it still exists, e.g. index 1 of three images
                // stays 1, index 2 of two becomes 0.
                if (currentAnswerImgPosition >= photoList.size()) {
                    currentAnswerImgPosition = 0;
                }
                answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
                // Layout manager, decoration and listener are set up only the first time images
                // arrive; later calls refresh the adapter, so spacing is not added twice.
                if (imgAdapter == null) {
                    imgAdapter = new ZGCardListAdapter(getContext(), photoList, false, (75));
                    imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                    imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, (15)));
                    imgRecyclerView.setAdapter(imgAdapter);
                    imgAdapter.setOnItemClickListener(this);
                } else {
                    imgAdapter.notifyDataSetChanged();
                }
            } else {
                imgContainer.setVisibility(View.GONE);
            }

            // contentWb was configured in onViewCreated; here only its cache is cleared before
            // loading.
            contentWb.clearCache(true);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                contentWb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            contentWb.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, errorType, "", "", true, false));

            // The analysis view gets a fresh helper and client on every render.
            WebViewHelper webViewHelper1 = new WebViewHelper();
            webViewHelper1.initWebView(answerWebview);
            answerWebview.setWebViewClient(new CommentWebViewClient(null));
            answerWebview.clearCache(true);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, errorType, "", "0"));

            // New content starts from the top instead of the previous question's scroll position.
            scrollToTop();
        }
    }

    /**
     * Left empty; rendering is driven by onDataLoadComplete.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        // Ignores positions past the list end.
        if (photoList.size() > position) {
            currentAnswerImgPosition = position;
            answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(contentWb);
        webViewHelper.setProgressListener(this);
        // indexStr needs a slash, or s[1] throws. With "1/5" previous is hidden, with "5/5" next,
        // with "1/1" both; the test is string equality, so "05" would not match "5".
        String[] s = indexStr.split("/");
        if (s[0].equals("1")) {
            upperBtn.setVisibility(View.GONE);
        }
        if (s[0].equals(s[1])) {
            nextBtn.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.next_btn, R.id.upper_btn, R.id.answer_iv})
    public void onViewClicked(View view) {
        // Next and previous delegate to base-class navigation; this fragment keeps no position of
        // its own.
        switch (view.getId()) {
            case R.id.next_btn:
                nextQuestion();
                break;
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.answer_iv:
                logger.log("2");
                PicturePagerInfo info = new PicturePagerInfo();
                // The pager receives only the selected image.
                info.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), info);
                break;
        }
    }
}
