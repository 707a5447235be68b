/*
 * Shows one error-collection question fetched by id. A network request delivers the QuestionInfo,
 * which then drives a question web view, an analysis web view, a list of the user's own blank
 * answers and an optional grid of image answers. quesId and errorType arrive through newInstance's
 * arguments, and loadData sends the request only once the fragment is both visible and bound,
 * whichever of onViewCreated or setUserVisibleHint comes last. onSuccess stores the info, hands it
 * to the child callback and calls initData to fill the views. Tapping a grid image swaps the large
 * image, and tapping the large image opens it in a picture pager.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionRequest;
import com.dradenor.app.ui.task.answers.adapter.TKTadapter;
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

public class ErrorJXTKOptionFragment extends ErrorJXBaseOptionFragment implements WebViewHelper.ProgressListener,
                                                                                  ApiCallback,
                                                                                  BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.webview)
    public WebView          webView;
    @BindView(R.id.answer_webview)
    public WebView          answerWebview;
    @BindView(R.id.recycler_view)
    public RecyclerView     recyclerView;
    @BindView(R.id.answer_iv)
    public NetImageView     answerIv;
    @BindView(R.id.img_recycler_view)
    public RecyclerView     imgRecyclerView;
    @BindView(R.id.img_container)
    public LinearLayout     imgContainer;
    public TKTadapter       tkTadapter;
    /**
     * Configured in onViewCreated; loadData's webView check keeps it from being sent earlier,
     * while the views are still unbound.
     */
    public GetErrorQuestionRequest request = new GetErrorQuestionRequest();
    public boolean isVisible        = false;
    /**
     * Cleared only by onSuccess, so a failed or unexpected response leaves it true and the next
     * visible hint asks again.
     */
    public boolean isFirstLoad      = true;
    public String  quesId;
    public String  errorType;
    public ArrayList<String> photoList         = new ArrayList<>();
    public ArrayList<String> answerList        = new ArrayList<>();
    public ZGCardListAdapter imgAdapter;
    /**
     * Index into photoList of the image shown in answerIv; it is kept across reloads of photoList.
     */
    public int               currentAnswerImgPosition = 0;


    public static ErrorJXTKOptionFragment newInstance(String quesId, String type) {

        ErrorJXTKOptionFragment fragment = new ErrorJXTKOptionFragment();
        Bundle b = new Bundle();
        b.putString("quesId", quesId);
        b.putString("errorType", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jx_tk_option;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments that newInstance sets, so the fragment must be created through
        // that factory.
        quesId = getArguments().getString("quesId");
        errorType = getArguments().getString("errorType");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener must be in place before loadData at the end of this method, since the
        // response is reported only through it.
        request.setRequestType(1);
        request.setIsShowAnswer("1");
        request.setOnResponseListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadData();
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    private void initData() {
        WebViewHelper webViewHelper1 = new WebViewHelper();
        webViewHelper1.initWebView(webView);
        webViewHelper1.setProgressListener(this);
        // The question page loads with the cache off and cleared, so a revisit fetches fresh
        // content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CommentWebViewClient(null));
        webView.clearCache(true);
        // Compatibility mode lets an HTTPS page load some HTTP resources; the setting exists only
        // from Lollipop on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String url = HttpUrlManager
                .getQuestionViewFullUrl(quesId, errorType, "", "", true, false);
        webView.loadUrl(url);

        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(answerWebview);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String answerUrl = HttpUrlManager.getQuesAnalysisFullUrl(quesId, errorType, "", "0");
        answerWebview.loadUrl(answerUrl);

        // Both pages load from quesId and errorType alone; the rest needs info, which onSuccess
        // sets before calling here.
        if (info != null) {

            // For question type 2 the adapter gets no correct answers; every other type gets the
            // answer list.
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
                    // Grid setup runs once, because repeating it would add another spacing
                    // decoration on each reload; later calls only refresh the shared photoList.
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

            // answerList gets one entry per correct answer, padded with empty strings. For
            // example, three answers and myAnswer ["a"] give ["a", "", ""], and own answers beyond
            // that count are dropped. The adapter received this list before it was filled, which
            // is why notifyDataSetChanged follows.
            answerList.clear();
            for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                if ((info.getQuestion().getMyAnswer() != null) && (info.getQuestion().getMyAnswer().size() > i)) {
                    answerList.add(info.getQuestion().getMyAnswer().get(i));
                } else {
                    answerList.add("");
                }
            }
            tkTadapter.notifyDataSetChanged();


        }
    }


    /**
     * Sends the request only when the fragment is visible, not yet loaded successfully and bound.
     * It is called from both onViewCreated and setUserVisibleHint, so whichever comes second
     * triggers it.
     */
    private void loadData() {
        if (isVisible && isFirstLoad && webView != null) {
            request.setQuesId(quesId);
            request.setType(errorType);
            request.executePost();
        }
    }

    /**
     * Covers both orders: if info arrived before the callback was set, it is delivered here at
     * once; otherwise onSuccess delivers it.
     */
    @Override
    public void setOnChildCallBack(OnChildCallBack callback) {
        this.callback = callback;
        if (this.callback != null && info != null) {
            this.callback.onGetInfo(info);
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
        loadData();
    }


    @Override
    public void onStart(ApiResponse response) {

    }

    /**
     * Only a response of length one is treated as the question; any other response is ignored and
     * isFirstLoad stays true.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        if (response.getLength() == 1) {
            info = (QuestionInfo) response.getData();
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

    /**
     * Positions outside photoList are ignored; a valid one becomes the large image, which
     * onViewClicked then opens.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        if (photoList.size() > position) {
            currentAnswerImgPosition = position;
            answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
        }
    }

    @OnClick({ R.id.answer_iv })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.answer_iv:
                logger.log("4");
                PicturePagerInfo info = new PicturePagerInfo();
                // The pager gets only the current large image, not the whole list.
                info.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), info);
                break;


        }
    }
}
