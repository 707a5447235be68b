/*
 * Shows one subjective question for marking. Two WebViews load the question and its analysis, and
 * the student's image answers appear as a horizontal thumbnail strip with one large preview. Once
 * the fragment is visible and its view exists, loadData posts a GetQuestionRequest. onSuccess
 * stores the QuestionInfo, passes it to the parent's callback, and fills in the views along with
 * the answer id, score and open-score mark that the parent reads when marking. A drawing result
 * with request code 100 replaces the selected image path.
 */
package com.dradenor.app.ui.task.readover.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.ui.itemadapter.HorizontalSpaceItemDecoration;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.WebViewHelper;

public class ReadOverZGOptionFragment extends BaseReadOverOptionFragment implements ApiCallback, BaseRecyclerAdapter.OnItemClickListener {

    @BindView(R.id.web_analysis)
    public WebView webAnalysis;
    @BindView(R.id.container_scroll)
    public NestedScrollView containerScroll;
    public Unbinder unbinder;
    @BindView(R.id.webview)
    public WebView webview;
    @BindView(R.id.comment)
    public ImageView comment;

    @BindView(R.id.large_image)
    public NetImageView largeImage;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.bottom_space)
    public Space bottomSpace;
    @BindView(R.id.imgContainer)
    public LinearLayout imgContainer;

    public ZGCardListAdapter imgAdapter;
    public String taskId;

    public String quesId;
    public GetQuestionRequest questionRequest = new GetQuestionRequest();


    public static ReadOverZGOptionFragment newInstance(String quesId, String taskId) {
        ReadOverZGOptionFragment fragment = new ReadOverZGOptionFragment();
        Bundle args = new Bundle();
        args.putString("taskId", taskId);
        args.putString("quesId", quesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_read_over_zgoption;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getArguments().getString("taskId");
        quesId = getArguments().getString("quesId");
    }


    /**
     * loadData runs from both this hint and onViewCreated, because either can come first. The
     * recyclerView check lets only a call made after binding post the request, and the request is
     * posted again each time the page becomes visible.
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionRequest.setRequestType(1);
        questionRequest.setOnResponseListener(this);
        new WebViewHelper().initWebView(webAnalysis);
        new WebViewHelper().initWebView(webview);
        // The adapter is given photoList, and initData calls notifyDataSetChanged after refilling
        // it.
        imgAdapter = new ZGCardListAdapter(getContext(), photoList, false, 110);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(15));
        recyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);
        loadData();
    }

    /**
     * Gate read by loadData, set from the visibility hint.
     */
    public boolean isVisible = false;


    /**
     * Posts only when visible and after the view is bound.
     */
    private void loadData() {
        if (isVisible && recyclerView != null) {
            questionRequest.setStudentTaskId(taskId);
            questionRequest.setQuesId(quesId);
            questionRequest.executePost();
        }

    }

    /**
     * Needs info to be set; onSuccess calls it only after storing the response. The score, answer
     * id and open-score mark set here are what the parent reads in onViewClicked and subAnswer.
     */
    private void initData() {
        largeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        webAnalysis.clearCache(true);
        webAnalysis.loadUrl(HttpUrlManager.getQuesAnalysisFullUrl(quesId,"0",taskId,"0"));
        if (Build.VERSION.SDK_INT >= 21) {
            webAnalysis.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.clearCache(true);
        webview.loadUrl(HttpUrlManager.getTaskQuestionViewFullUrl(quesId,taskId));
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setScore(info.getQuestion().getScore());
        setAnswerId(info.getQuestion().getAnswerId());
        setOpenScoreMark(info.getOpenScoreMark());
        if (info.getQuestion().getMyImgAnswer() != null && info.getQuestion().getMyImgAnswer().size() > 0) {
            imgContainer.setVisibility(View.VISIBLE);
            // Clearing before addAll stops a reload from duplicating images. Resetting the index
            // keeps it inside the new list.
            photoList.clear();
            currentSelectPicPos = 0;
            photoList.addAll(info.getQuestion().getMyImgAnswer());
            largeImage.loadImage(HttpUrlManager.getFullImgPath(photoList.get(0)), R.mipmap.img_default_banner);
            imgAdapter.notifyDataSetChanged();
        } else {
            imgContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onSuccess(ApiResponse response) {
        // The callback runs before initData, so the parent's buttons update before the views here
        // are filled in.
        info = (QuestionInfo) response.getData();
        if (callback != null) {
            callback.onGetInfo(info);
        }
        initData();
    }

    /**
     * The parent's callback is not called here, so its info stays null and its buttons stay
     * locked.
     */
    @Override
    public void onFailure(ApiResponse response) {

    }

    @OnClick({R.id.large_image, R.id.comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // The preview is visible only when images exist, so photoList is not empty here.
            case R.id.large_image:
                PicturePagerInfo info = new PicturePagerInfo();
                info.addImageUrl(HttpUrlManager.getFullImgPath(photoList.get(currentSelectPicPos)));
                UISkipUtils.startPicturePagerActivity(getActivity(), info);
                break;
            case R.id.comment:
                if (photoList.size() > 0) {
                    // Request code 100 matches the check in onActivityResult. The selected image
                    // is passed for drawing on.
                    UISkipUtils.startReadOverDraftPaperActivity(getActivity(), true, photoList.get(currentSelectPicPos), 100);
                }
                break;
        }
    }



    @Override
    public void onStart(ApiResponse response) {

    }


     /**
      * Index in photoList of the image in the large preview, used by both preview clicks and the
      * comment button.
      */
     public int currentSelectPicPos = 0;

    /**
     * Shows the tapped thumbnail in the preview and remembers its index for the comment and
     * full-screen actions.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int i) {
        largeImage.loadImage(HttpUrlManager.getFullImgPath(photoList.get(i)), R.mipmap.img_default_banner);
        currentSelectPicPos = i;
    }

    /**
     * Accepts only request code 100 with RESULT_OK and a non-empty path. The path replaces the
     * selected entry in photoList, so the parent's subAnswer sends the edited image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            if (resultCode == getActivity().RESULT_OK) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    logger.log("--->(null == info)=" + (null == info));
                    if (null != info) {
                        if(imgAdapter != null){
                            photoList.set(currentSelectPicPos, path);
                            imgAdapter.notifyDataSetChanged();
                            largeImage.loadImage(HttpUrlManager.getFullImgPath(photoList.get(currentSelectPicPos)), R.mipmap.img_default_banner);
                        }
                    }
                }
            }
        }
    }

}
