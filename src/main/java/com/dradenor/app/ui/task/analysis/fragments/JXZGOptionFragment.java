/*
 * Fetches one question's data with a reused GetQuestionRequest and, when the reply arrives, fills
 * two WebViews and an image grid. loadData sends the request only when three conditions hold at
 * once: setUserVisibleHint has marked the page visible, isFirstLoad is still set, and the bound
 * WebView exists. Because it is called from both onViewCreated and setUserVisibleHint, whichever
 * of the two comes last sends the request. onSuccess stores the reply in the inherited info field
 * and passes it to any registered child callback. It then clears isFirstLoad and runs initData,
 * which reads info to decide whether the image area is shown.
 */
package com.dradenor.app.ui.task.analysis.fragments;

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
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.ui.task.answers.fragments.CommentWebViewClient;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.WebViewHelper;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;

import java.util.ArrayList;

/**
 * Analysis page for one subjective question. It loads the question and its analysis into two
 * WebViews and shows the student's uploaded answer images. The question data is fetched once per view, and
 * only after the page becomes visible.
 */
public class JXZGOptionFragment extends JXBaseOptionFragment implements WebViewHelper.ProgressListener,ApiCallback,BaseRecyclerAdapter.OnItemClickListener{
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
     * Built lazily in initData and reset to null in onViewCreated, so a recreated view gets a new
     * adapter for its new RecyclerView instead of a notify sent to the adapter of the old one.
     */
    public ZGCardListAdapter imgAdapter;
    /**
     * Backing list shared with imgAdapter; it is cleared and refilled in place so the adapter
     * keeps pointing at the same list.
     */
    public ArrayList<String> photoList = new ArrayList<>();
    /**
     * Mirrors the last setUserVisibleHint value; loadData sends nothing while it is false.
     */
    public boolean isVisible = false;
    /**
     * Cleared only by a reply whose length is 1. onFailure leaves it set, so a later visibility
     * change or view creation sends the request again.
     */
    public boolean isFirstLoad = true;
    /**
     * Its type and listener are set in onViewCreated. loadData cannot send it before then, because
     * it also needs webView, which only exists once the view is bound.
     */
    public GetQuestionRequest request = new GetQuestionRequest();
    public String quesId,taskId;
    /**
     * Index into photoList of the image shown in answerIv; grid taps change it and initData reuses
     * it on reload.
     */
    public int currentAnswerImgPosition = 0;

    /**
     * The ids go into the arguments Bundle so that onCreate can read them back under the same keys
     * after the fragment is recreated.
     */
    public static JXZGOptionFragment newInstance(String taskId,String quesId) {
        
        Bundle args = new Bundle();
        JXZGOptionFragment fragment = new JXZGOptionFragment();
        args.putString("taskId",taskId);
        args.putString("quesId",quesId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Reads getArguments() without a null check, so the fragment is expected to come from
     * newInstance.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getArguments().getString("taskId");
        quesId = getArguments().getString("quesId");
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_old_jx_zg_option;
    }

    /**
     * Called after each accepted reply, so both WebViews reload their pages every time it runs.
     * The image section is updated only when info is non-null; otherwise it keeps its previous
     * visibility.
     */
    private void initData() {
        WebViewHelper helper =  new WebViewHelper();
        helper.initWebView(webView);
        helper.setProgressListener(this);
        // LOAD_NO_CACHE together with the clearCache call below makes each load fetch the page
        // from the network rather than from a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new CommentWebViewClient(null));
        // Example: taskId t1 and quesId q9 give getTaskQuestionViewUrl followed by
        // ?studentTaskId=t1&quesId=q9.
        String url =  HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskId + "&quesId=" + quesId;
        logger.log( "--->url=" + url);
        webView.clearCache(true);
        // setMixedContentMode exists only from API 21; older versions keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);
        
        
        // The analysis WebView gets a new helper without a progress listener, so only the question
        // WebView reports progress to this fragment.
        new WebViewHelper().initWebView(answerWebview);
        answerWebview.setWebViewClient(new CommentWebViewClient(null));
        answerWebview.clearCache(true);
        if (Build.VERSION.SDK_INT >= 21) {
            answerWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        answerWebview.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId,"0",taskId,"0"));
        if(info!=null){
            // A null or empty image list hides the whole container, so answerIv is loaded only
            // when photoList has at least one entry.
            if(info.getQuestion().getMyImgAnswer()!=null&&info.getQuestion().getMyImgAnswer().size()>0){

            imgContainer.setVisibility(View.VISIBLE);
            photoList.clear();
            photoList.addAll(info.getQuestion().getMyImgAnswer());
            answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)),
                    R.mipmap.img_default_banner);
            // The grid is set up once per view with 4 columns and a decoration given the same
            // count. Later calls only notify, so the item decoration is not added twice.
            if(imgAdapter==null){
                imgAdapter = new ZGCardListAdapter(getContext(),photoList,false,75);
                imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
                imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4,15));
                imgRecyclerView.setAdapter(imgAdapter);
                imgAdapter.setOnItemClickListener(this);
            }else{
                imgAdapter.notifyDataSetChanged();
            }
            }else{
                imgContainer.setVisibility(View.GONE);
            }
        }
    }

    private void loadData() {
        if (isVisible && isFirstLoad&&webView !=null) {
            request.setQuesId(quesId);
            request.setStudentTaskId(taskId);
            request.executePost( );
        }
    }

    @Override
    public void onProgressChanged(int progressChanged) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view has fresh WebViews and a fresh RecyclerView, so it needs its own load.
        isFirstLoad = true;
        imgAdapter = null;
        // onSuccess acts only when response.getLength() equals 1, the same number given here.
        request.setRequestType(1);
        request.setOnResponseListener(this);
        loadData();
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    /**
     * Replies of any other length are ignored. If the data is null, isFirstLoad is still cleared
     * and initData still loads both pages.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        if(1 == response.getLength()) {
            info = (QuestionInfo) response.getData();
            if(callback!=null&&info!=null){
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
     * Replays info that is already loaded to a callback registered after the fetch finished, so
     * the callback gets the data whichever happens first.
     */
    @Override
    public void setOnChildCallBack(OnChildCallBack callBack) {
        this.callback = callBack;
        if(callback!=null&&info!=null){
            callback.onGetInfo(info);
        }
    }

    /**
     * Can run before the view exists; webView is then still null and loadData sends nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible  = true;
        } else {
            isVisible = false;
        }
        loadData();
    }
    /**
     * Only swaps the large preview to the tapped image; the position indexes photoList, the list
     * behind the adapter.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        currentAnswerImgPosition = position;
        answerIv.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)),
                R.mipmap.img_default_banner);
    }

    /**
     * 点击图片放大
     */
    @OnClick({ R.id.answer_iv})
    public void onViewClicked(View view) {
        // answer_iv is the only id bound to this handler; the tap opens a picture pager showing
        // the image currently in answerIv.
        switch (view.getId()) {
            case R.id.answer_iv:
                logger.log("11");
                PicturePagerInfo pagerInfo = new PicturePagerInfo();
                pagerInfo.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentAnswerImgPosition)));
                UISkipUtils.startPicturePagerActivity(getActivity(), pagerInfo);
                break;
        }
    }
}
