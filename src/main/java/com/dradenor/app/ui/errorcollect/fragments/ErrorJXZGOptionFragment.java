/*
 * Fetches one wrong-answer question through GetErrorQuestionRequest and renders it once a response
 * arrives. onViewCreated configures the request and resets the per-view flags, and
 * setUserVisibleHint records visibility. Both then call loadData, which posts only when the
 * fragment is visible, not yet loaded and bound. onSuccess stores the result in info, hands it to
 * the child callback and calls initData to load both web views and the image grid. Tapping a grid
 * thumbnail selects the image shown in answerIv, and tapping answerIv opens that image in the
 * picture pager.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionRequest;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.WebViewHelper;

import java.util.ArrayList;

/**
 * Shows one wrong-answer question with a web view for the question, one for the analysis, and the
 * student's image answers in a 4-column grid. The question is requested once per view, when the fragment is
 * visible and its views are bound. Rendering waits for a successful response.
 */
public class ErrorJXZGOptionFragment extends ErrorJXBaseOptionFragment implements WebViewHelper.ProgressListener, ApiCallback, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.answer_iv)
    public NetImageView answerIv;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;
    @BindView(R.id.img_container)
    public LinearLayout imgContainer;

    /**
     * Refilled in place on each render and read by index through currentAnswerImgPosition, both
     * for the large image and for the picture pager.
     */
    public ArrayList<String> photoList = new ArrayList<>();
    public ZGCardListAdapter imgAdapter;

    public String errorType;
    public String quesId;
    /**
     * Mirrors the latest visibility hint; together with isFirstLoad it gates loadData.
     */
    public boolean isVisible = false;
    /**
     * Cleared only after a single-result success, so an empty, multi-result or failed response
     * leaves it true and the next visibility change or view creation requests again.
     */
    public boolean isFirstLoad = true;
    public GetErrorQuestionRequest request = new GetErrorQuestionRequest();

    /**
     * Index into photoList of the image shown in answerIv; kept across reloads and reset to 0 when
     * it falls past the end, e.g. 3 with two images becomes 0.
     */
    public int currentAnswerImgPosition = 0;

    /**
     * Passes the ids through the argument bundle, which onCreate reads back under the same keys
     * and which survives the fragment being recreated.
     */
    public static ErrorJXZGOptionFragment newInstance(String quesId, String errorType) {
        ErrorJXZGOptionFragment fragment = new ErrorJXZGOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("errorType", errorType);
        bundle.putString("quesId", quesId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required here; a fragment built without newInstance has none and this read
        // throws.
        errorType = getArguments().getString("errorType");
        quesId = getArguments().getString("quesId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jx_zg_option;
    }

    /**
     * Runs only from onSuccess. Both web views are loaded from URLs built from quesId and
     * errorType alone, while only the image section depends on the response held in info.
     */
    private void initData() {
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(webView);
        webViewHelper.setProgressListener(this);
        // No-cache mode plus clearing the cache makes the question view fetch fresh content on
        // every load; the analysis view only clears its cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CommentWebViewClient(null));
        webView.clearCache(true);
        // setMixedContentMode exists from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, errorType, "", "", true, false));

        WebViewHelper webViewHelper1 = new WebViewHelper();
        webViewHelper1.initWebView(answerWebview);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        if (Build.VERSION.SDK_INT >= 21) {
            answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, errorType, "", "0"));

        if (info != null) {
            if (info.getQuestion().getMyImgAnswer() != null && info.getQuestion().getMyImgAnswer().size() > 0) {
                imgContainer.setVisibility(View.VISIBLE);
                photoList.clear();
                photoList.addAll(info.getQuestion().getMyImgAnswer());
                if (currentAnswerImgPosition >= photoList.size()) {
                    currentAnswerImgPosition = 0;
                }
                answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
                // The layout manager, decoration and click listener are set up only once per view. Adding
                // the decoration on every load would stack extra spacing.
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
        }
    }

    //请求网络数据
    private void loadData() {
        // webView is null before binding and after unbind, so a visibility hint arriving early is
        // ignored and onViewCreated retries once views exist.
        if (isVisible && isFirstLoad && webView != null) {
            request.setQuesId(quesId);
            request.setType(errorType);
            //请求数据
            request.executePost();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        // Ignores positions past the list end, keeping the selection valid.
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
        //初始化请求
        request.setRequestType(1);
        // Request settings are applied here once per view; loadData adds only the id and type
        // before posting.
        request.setIsShowAnswer("1");
        request.setOnResponseListener(this);
        // New views need their own load and grid setup.
        isFirstLoad = true;
        imgAdapter = null;
        loadData();
    }

    //异步请求回调
    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Only a single-item response is rendered; any other length is ignored.
        if (response.getLength() == 1) {
            info = (QuestionInfo) response.getData();
            //回调
            if (callback != null && info != null) {
                callback.onGetInfo(info);
            }
            isFirstLoad = false;
            initData();
        }
    }

    @Override
    public void onFailure(ApiResponse response) {

    }

    @OnClick(R.id.answer_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.answer_iv:
                logger.log("3");
                PicturePagerInfo info = new PicturePagerInfo();
                // The pager receives just the currently selected image, not the whole list.
                info.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), info);
                break;
        }
    }

    @Override
    public void setOnChildCallBack(OnChildCallBack callback) {
        this.callback = callback;

        // Delivers info at once when it is already loaded; otherwise onSuccess delivers it, so the
        // callback gets the data whichever comes first.
        if (callback != null && info != null) {
            callback.onGetInfo(info);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        // Called on both true and false; loadData itself drops the call unless the fragment is
        // visible.
        loadData();
    }
}
