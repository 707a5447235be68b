/*
 * Shows the analysis of one ebook question as its own page. The page loads data only when it is
 * visible to the user and its view exists. `setUserVisibleHint` and `onViewCreated` both call
 * `loadData`, so whichever runs second posts `GetEbookQuestionRequest`. `onSuccess` stores the
 * returned `QuestionInfo` in `info` and passes it to any registered callback. `initData` then
 * loads the question page and the analysis page into two WebViews and fills a four-column grid
 * with the student's image answers. `currentAnswerImgPosition` is the one index shared by the grid
 * clicks, the large answer image and the full-screen picture pager.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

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
import com.dradenor.app.api.http.request.mine.GetEbookQuestionRequest;
import com.dradenor.app.api.utils.LoadStore;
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

public class EJXZGOptionFragment extends EJXBaseOptionFragment implements WebViewHelper.ProgressListener, ApiCallback, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.webview)
    public WebView                     webView      ;
    @BindView(R.id.answer_webview)
    public WebView                     answerWebview;
    @BindView(R.id.answer_iv)
    public NetImageView                answerIv;
    @BindView(R.id.img_recycler_view)
    public RecyclerView                imgRecyclerView;
    @BindView(R.id.img_container)
    public LinearLayout                imgContainer;
    /**
     * Question, ebook and directory ids, copied from the fragment arguments in `onCreate`. They
     * are sent in the request and placed in both page URLs.
     */
    public    String                   quesId;
    public    String                   ebookId;
    public    String                   directoryId;
    public    ArrayList<String>        photoList    = new ArrayList<>();
    public    ZGCardListAdapter        imgAdapter;
    /**
     * `isVisible` follows `setUserVisibleHint`. `isFirstLoad` is cleared by a successful response,
     * so later visibility changes do not fetch again; it is set back to true for each new view.
     */
    public    boolean                  isVisible    = false;
    public    boolean                  isFirstLoad  = true;
    public    GetEbookQuestionRequest  getEbookQuestionRequest = new GetEbookQuestionRequest();
    /**
     * Index into `photoList` of the image shown in `answerIv` and opened on click. It survives
     * reloads, but if a new list is shorter it falls back to 0: for example, index 3 with a new
     * two-image list becomes 0.
     */
    public    int                      currentAnswerImgPosition = 0;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_jx_zg_option;
    }

    /**
     * Stores the ids under fixed keys that `onCreate` reads back. Because they live in the
     * arguments, they come back when the system recreates the fragment.
     */
    public static EJXZGOptionFragment newInstance(String ebookId, String quesId, String directoryId) {
        EJXZGOptionFragment mFragment = new EJXZGOptionFragment();
        Bundle arg = new Bundle();
        arg.putString("ebookId", ebookId);
        arg.putString("quesId", quesId);
        arg.putString("directoryId", directoryId);
        mFragment.setArguments(arg);
        return mFragment;
    }

    /**
     * Expects creation through `newInstance`; without arguments, `getArguments()` returns null and
     * these reads throw.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ebookId = getArguments().getString("ebookId");
        quesId = getArguments().getString("quesId");
        directoryId = getArguments().getString("directoryId");
    }

    /**
     * Runs only after a successful response. The question page URL carries the current user id,
     * type 5, `quesId` and `ebookId`; the analysis URL is built from the same ids.
     */
    private void initData() {
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(webView);
        webViewHelper.setProgressListener(this);
        // Together with `clearCache` below, this makes each visit fetch the page from the network
        // instead of showing a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 优先网络加载
        webView.setWebViewClient(new CommentWebViewClient(null));
        webView.clearCache(true);
        webView.loadUrl(HttpUrlManager.URL_GET_QUESTION_VIEW + "?studentId=" + LoadStore.getInstances().getUid() + "&type=5&quesId=" + quesId + "&ebookId=" + ebookId);
        WebViewHelper webViewHelper2 = new WebViewHelper();
        webViewHelper2.initWebView(answerWebview);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        answerWebview.loadUrl(
                HttpUrlManager.getQuesAnalysisFullUrl(quesId
                        , "5", "", ebookId, "", "0"));
        // With no `info`, both pages still load but the image area keeps its previous state.
        if (info != null) {
            //解答，查看图片解答
            if (null != info.getQuestion().getMyImgAnswer() && info
                    .getQuestion().getMyImgAnswer().size() > 0) {
                imgContainer.setVisibility(View.VISIBLE);
                photoList.clear();
                photoList.addAll(info.getQuestion().getMyImgAnswer());
                if (currentAnswerImgPosition >= photoList.size()) {
                    currentAnswerImgPosition = 0;
                }
                answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
                // The grid is set up once per view. `onViewCreated` nulls `imgAdapter` so a
                // recreated `RecyclerView` gets its layout manager and decoration; adding the
                // decoration again to the same `RecyclerView` would stack its spacing.
                if (null == imgAdapter) {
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
    }


    /**
     * Request settings and the listener are attached before `loadData`, because a request may be
     * posted right here if the page is already visible.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getEbookQuestionRequest.setRequestType(1);
        getEbookQuestionRequest.setOnResponseListener(this);
        // New views need their own load and grid setup.
        isFirstLoad = true;
        imgAdapter = null;
        loadData();
    }

    /**
     * Needs all three conditions: visible, not yet loaded, and views bound (`webView` is null
     * before binding). `ebookId` and `quesId` must be decimal integer strings, or `parseInt`
     * throws `NumberFormatException`.
     */
    private void loadData() {
        if (isVisible && isFirstLoad && webView != null) {//如果第一次加载
            getEbookQuestionRequest.setDirectoryId(directoryId);
            getEbookQuestionRequest.setEbookId(Integer.parseInt(ebookId));
            getEbookQuestionRequest.setQuesId(Integer.parseInt(quesId));
            getEbookQuestionRequest.executePost();
        }
    }


    /**
     * Opens the picture pager with only the currently selected answer image.
     */
    @OnClick({R.id.answer_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.answer_iv:
                logger.log("9");
                PicturePagerInfo info = new PicturePagerInfo();
                info.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), info);
                break;
            default:
                break;
        }
    }


    @Override
    public void onProgressChanged(int webViewLoadProgress) {

    }

    /**
     * Only a response whose length is 1 is used. Any other length leaves `isFirstLoad` true, so
     * the next visibility change tries again.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        if (response.getLength() == 1) {
            info = (QuestionInfo) response.getData();
            if (null != callback && null != info) {
                callback.onGetInfo(info);//传给fragment
            }
            isFirstLoad = false;
            initData();
        }
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response) {

    }

    /**
     * Delivers already loaded data at once. With the same call in `onSuccess`, the callback
     * receives `info` whichever happens first: registration or the response.
     */
    @Override
    public void setOnChildCallBack(OnChildCallBack callBack) {
        this.callback = callBack;
        if (null != callback && null != info) {
            callback.onGetInfo(info);//传给fragment
        }
    }

    /**
     * Positions past the end of `photoList` are ignored, so `currentAnswerImgPosition` stays a
     * valid index.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        if (photoList.size() > position) {
            currentAnswerImgPosition = position;
            answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)),
                    R.mipmap.img_default_banner);
        }
    }


    /**
     * This can run before the view exists. `loadData` then does nothing, and `onViewCreated`
     * retries once the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
        loadData();
    }
}
