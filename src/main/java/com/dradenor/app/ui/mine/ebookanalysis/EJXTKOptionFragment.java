/*
 * Shows one fill-in-the-blank question from an ebook, with its analysis, for the question, ebook
 * and directory ids passed to newInstance. Loading has two stages. loadData posts a
 * GetEbookQuestionRequest only when the view exists, the fragment is visible and nothing has
 * loaded yet. onSuccess stores the returned QuestionInfo in the inherited info field, hands it to
 * the parent callback and calls initData, which loads the question and analysis pages and fills
 * the blank list and the submitted-image grid. Tapping a grid image swaps the large image, and
 * tapping the large image opens it in the picture pager.
 */
package com.dradenor.app.ui.mine.ebookanalysis;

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
import com.dradenor.app.api.http.request.mine.GetEbookQuestionRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.task.answers.adapter.TKTadapter;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import app.api.ApiResponse;
import app.api.ApiCallback;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.WebViewHelper;

import java.util.ArrayList;

/**
 * 填空
 */
public class EJXTKOptionFragment extends EJXBaseOptionFragment implements
    WebViewHelper.ProgressListener, ApiCallback, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.webview)
    public WebView webView;
    @BindView(R.id.answer_webview)
    public WebView answerWebview;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.answer_iv)
    public NetImageView answerIv;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;
    @BindView(R.id.img_container)
    public LinearLayout imgContainer;

    /**
     * Read from the arguments in onCreate. ebookId and quesId go through Integer.parseInt in
     * loadData, so a missing or non-numeric value throws there.
     */
    public String ebookId;
    public String quesId;
    public String directoryId;

    public TKTadapter tkTadapter; // 填空的展示
    public ZGCardListAdapter imgAdapter;
    /**
     * The grid adapter is built over this list, so initData clears and refills it in place and
     * then notifies the adapter.
     */
    public ArrayList<String> photoList = new ArrayList<>();
    /**
     * Holds the student's entry for each blank, padded with empty strings to the length of the
     * correct answer list.
     */
    public ArrayList<String> answerList = new ArrayList<>();
    public boolean isVisible = false;
    /**
     * Cleared only by a successful response in onSuccess.
     */
    public boolean isFirstLoad = true;
    public GetEbookQuestionRequest getEbookQuestionRequest = new GetEbookQuestionRequest();
    /**
     * Index into photoList of the image shown in answerIv. Only onItemClick changes it, and it
     * starts at 0.
     */
    public int currentAnswerImgPosition = 0; //答案图片的位置

    public static EJXTKOptionFragment newInstance(String ebookId, String quesId, String directoryId) {
        EJXTKOptionFragment fragment = new EJXTKOptionFragment();
        Bundle args = new Bundle();
        args.putString("ebookId", ebookId);
        args.putString("quesId", quesId);
        args.putString("directoryId", directoryId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, which holds when the fragment is created through
        // newInstance.
        ebookId = getArguments().getString("ebookId");
        quesId = getArguments().getString("quesId");
        directoryId = getArguments().getString("directoryId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jx_tk_option;
    }

    /**
     * Runs from onSuccess after info is set. The two WebViews load even when info is null, but the
     * answer and image parts run only when it is not.
     */
    private void initData() {
        WebViewHelper  webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(webView);
        webViewHelper.setProgressListener(this);
        // No-cache mode together with clearCache makes the question page come from the server on
        // every load.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CommentWebViewClient(null));
        webView.clearCache(true);

        //题目
        webView.loadUrl(HttpUrlManager.URL_GET_QUESTION_VIEW + "?studentId="
                + LoadStore.getInstances().getUid() + "&type=5&quesId="
                + quesId + "&ebookId=" + ebookId);
        //解析
        new WebViewHelper().initWebView(answerWebview);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, "5",
                "", ebookId, "", "0"));

        if (info != null) {
            // For question type 2 the adapter gets null instead of the correct answers. Every
            // other type gets the answer list, and false is passed as the last flag.
            tkTadapter = new TKTadapter(getActivity(), answerList, info.getQuestion()
                .getQuestionType() == 2 ? null :info.getQuestion().getAnswer(), false);
            recyclerView.setAdapter(tkTadapter);
            // Type 5 always hides the image area. Other types show it only when at least one image
            // was submitted; otherwise the last else hides it.
            if (info.getQuestion().getQuestionType() == 5) {
                imgContainer.setVisibility(View.GONE);
            } else if (info.getQuestion().getMyImgAnswer() != null
                && info.getQuestion().getMyImgAnswer().size() > 0) {
                imgContainer.setVisibility(View.VISIBLE);
                photoList.clear();
                photoList.addAll(info.getQuestion().getMyImgAnswer());

                answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)),
                    R.mipmap.img_default_banner);

                //添加适配器，设置数据
                if (imgAdapter == null) {
                    // The first call sets up a four-column grid with spacing 15 and makes this
                    // fragment the item click listener. Later calls only notify, so the layout
                    // manager and decoration are not added again.
                    imgAdapter = new ZGCardListAdapter(getContext(), photoList, false,75);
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

            // Builds one entry per correct answer. For example, three correct blanks and myAnswer
            // ["x"] give ["x", "", ""], and a null myAnswer gives three empty strings.
            answerList.clear();
            for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                if (info.getQuestion().getMyAnswer() != null
                    && info.getQuestion().getMyAnswer().size() > i) {
                    answerList.add(info.getQuestion().getMyAnswer().get(i));
                } else {
                    answerList.add("");
                }
            }
            // tkTadapter was created over answerList earlier in this call, so it is notified once
            // the list is complete.
            tkTadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is set before loadData runs, so the response reaches onSuccess.
        getEbookQuestionRequest.setRequestType(1);
        getEbookQuestionRequest.setOnResponseListener(this);
        // Set here so the list already has a layout manager when initData attaches tkTadapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        loadData();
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

    private void loadData() {
        // All three conditions must hold. For example, a visible fragment with a created view but
        // isFirstLoad already false sends nothing, so no request goes out after a successful load.
        if (isVisible && isFirstLoad && webView != null) {
            getEbookQuestionRequest.setDirectoryId(directoryId);
            getEbookQuestionRequest.setEbookId(Integer.parseInt(ebookId));
            getEbookQuestionRequest.setQuesId(Integer.parseInt(quesId));
            getEbookQuestionRequest.executePost();
        }
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onFailure(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Any other length is ignored, which leaves isFirstLoad true so the next visible load
        // tries again.
        if (response.getLength() == 1) {
            info = (QuestionInfo) response.getData();

            if (callback != null && info != null) {
                callback.onGetInfo(info);
            }
            // Cleared before initData so that later visibility changes do not fetch the question
            // again.
            isFirstLoad = false;
            initData();
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
        // Positions beyond the current photo list are ignored.
        if (photoList.size() > position) {
            currentAnswerImgPosition = position;
            answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
        }
    }

    // 设置当前的问题
    @Override
    public void setOnChildCallBack(OnChildCallBack callback) {
        this.callback = callback;
        if (callback != null && info != null) {
            callback.onGetInfo(info);
        }
    }

    @OnClick({R.id.answer_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.answer_iv: {
                logger.log("6");
                PicturePagerInfo pagerInfo = new PicturePagerInfo();
                // The pager gets only the single image now shown in answerIv.
                pagerInfo.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), pagerInfo);
                break;
            }
        }
    }
}
