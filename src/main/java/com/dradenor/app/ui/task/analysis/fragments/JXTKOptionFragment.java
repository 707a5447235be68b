/*
 * Shows the analysis of a blank-filling question: the question page and the analysis page in two
 * web views, the student's answer for each blank, and, when the student answered with pictures, a
 * thumbnail grid with one large preview. Task and question IDs arrive in the arguments bundle and
 * are read in onCreate. The question data is fetched through GetQuestionRequest, which loadData
 * starts from onViewCreated or setUserVisibleHint, whichever finds the page visible and the views
 * bound. onSuccess stores the data, reports it to the parent callback and calls initData to fill
 * the views.
 */
package com.dradenor.app.ui.task.analysis.fragments;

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
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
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

public class JXTKOptionFragment extends JXBaseOptionFragment implements WebViewHelper.ProgressListener,ApiCallback, BaseRecyclerAdapter.OnItemClickListener {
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

    public String taskId;
    public String quesId;

    public ZGCardListAdapter imgAdapter;
    /**
     * photoList holds the paths of the picture answers shown in the grid and the preview;
     * answerList holds one entry per blank and is refilled by initData.
     */
    public ArrayList<String> photoList = new ArrayList();
    public ArrayList<String> answerList = new ArrayList();
    public TKTadapter tkTadapter;
    /**
     * isVisible follows setUserVisibleHint. isFirstLoad stays true until a response of length 1
     * arrives, so after a failed or empty response the next visibility change requests again.
     */
    public boolean isVisible = false;
    public boolean isFirstLoad = true;
    /**
     * Index into photoList of the picture shown in answerIv; grid taps change it.
     */
    public int currentAnswerImgPosition = 0;

    public GetQuestionRequest request = new GetQuestionRequest();


    public static JXTKOptionFragment newInstance(String taskId, String quesId) {
        JXTKOptionFragment mFragment = new JXTKOptionFragment();
        Bundle args = new Bundle();
        args.putString("taskId", taskId);
        args.putString("quesId", quesId);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_jx_tk_option;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getArguments().getString("taskId");
        quesId = getArguments().getString("quesId");

    }

    /**
     * Both web views are set up even when info is null; the answer list and the picture section
     * are filled only when info is present.
     */
    private void initData() {
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(webView);
        webViewHelper.setProgressListener(this);

        // The question page bypasses the cache, and the cache is also cleared before loading, so
        // each call reloads the page.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CommentWebViewClient(null));
        String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskId + "&quesId=" + quesId;
        logger.log("--->url=" + url);

        webView.clearCache(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);


        WebViewHelper webViewHelper2 = new WebViewHelper();
        webViewHelper2.initWebView(answerWebview);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId, "0", taskId,"0"));


        //recyclerView
        if (info != null) {
            // For question type 2 no correct answers are given to the adapter; for every other
            // type the correct answer list is passed.
            tkTadapter = new TKTadapter(getActivity(), answerList, info.getQuestion().getQuestionType() == 2 ? null : info.getQuestion().getAnswer(), false);

            recyclerView.setAdapter(tkTadapter);

            // Type 5 never shows the picture section. Other types show it only when the student
            // uploaded at least one picture.
            if (info.getQuestion().getQuestionType() == 5) {
                imgContainer.setVisibility(View.GONE);
            } else if (info.getQuestion().getMyImgAnswer()!= null && info.getQuestion().getMyImgAnswer().size() > 0) {
                imgContainer.setVisibility(View.VISIBLE);
                photoList.clear();
                photoList.addAll( info.getQuestion().getMyImgAnswer());
                answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
                // The grid's layout manager and spacing decoration are added only on the first
                // fill, and later fills just refresh the adapter, so decorations are not stacked
                // on the grid.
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

            // Rebuilt with one slot per correct answer. With three answers and a one-element
            // myAnswer, the list becomes that element followed by two empty strings; replies
            // beyond the answer count are dropped.
            answerList.clear();

            //填空答案初始化
            for (int j = 0; j < info.getQuestion().getAnswer().size(); j++) {
                if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() > j) {
                    answerList.add(info.getQuestion().getMyAnswer().get(j));
                } else {
                    answerList.add("");
                }

            }
            tkTadapter.notifyDataSetChanged();


        }


    }


    /**
     * Sends the request only when three things hold: the page is visible, no load has succeeded
     * yet, and the views are bound. setUserVisibleHint can arrive before the view exists; in that
     * case onViewCreated makes the call.
     */
    private void loadData() {
        if (isVisible && isFirstLoad && webView!=null) {
            request.setQuesId(quesId);
            request.setStudentTaskId(taskId);
            request.executePost();
        }
    }

    @Override
    public void onProgressChanged(int percent) {

    }

    @Override
    public void onStart(ApiResponse apiResponse) {

    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // Only a response of length 1 is taken; anything else leaves isFirstLoad true.
        if (apiResponse.getLength() == 1) {
            info = (QuestionInfo) apiResponse.getData();
            if (callback != null && info != null) {
                callback.onGetInfo(info);
            }
            isFirstLoad = false;
            initData();
        }
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request type and listener are set before loadData runs, so the response reaches
        // onSuccess.
        request.setRequestType(1);
        request.setOnResponseListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadData();
    }

    /**
     * A grid tap switches the large preview to the tapped picture.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int i) {
        currentAnswerImgPosition = i;
        answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)), R.mipmap.img_default_banner);
    }

    /**
     * Opens the full-screen picture pager on the picture that is currently in the preview.
     */
    @OnClick(R.id.answer_iv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.answer_iv:
                logger.log("1");
                PicturePagerInfo pagerInfo = new PicturePagerInfo();
                pagerInfo.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), pagerInfo);
                break;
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
    /**
     * Hands over info at once if it is already loaded. The parent thus gets the question whether
     * it registers before or after the response.
     */
    @Override
    public void setOnChildCallBack(OnChildCallBack callBack){
        callback = callBack;
        if (callback != null && info != null) {
            callback.onGetInfo(info);
        }

    }
}
