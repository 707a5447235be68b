/*
 * Shows one question from an e-book directory: a WebView renders the question, TKTadapter lists
 * one text answer per slot, and for most question types a grid holds photo answers. Text edits,
 * photo changes and camera results set hasUpLoadAnswer to 0. That flag decides whether hiding the
 * page or tapping next first posts the answers through submitEbookQuestionAnswerRequest. Picked
 * images are uploaded one at a time through the shared uploadRequest, and both requests report to
 * onStart, onSuccess and onFailure, which tell them apart by response length 3 or 4. onViewCreated
 * must run before onDataLoadComplete, which uses the answer adapter and dialog made there.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.mine.SubmitEbookQuestionAnswerRequest;
import com.dradenor.app.manager.layoutmanager.FullyGridLayoutManager;
import com.dradenor.app.ui.itemadapter.UpPhotoAdapter;
import com.dradenor.app.ui.task.answers.adapter.TKTadapter;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.camera.CameraCutImage;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import app.api.ApiResponse;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.ToastUtils;
import app.util.WebViewHelper;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TKTopicFragmentEB extends EBBaseTaskFragment implements BaseRecyclerAdapter.OnItemClickListener, WebViewHelper.ProgressListener, TKTadapter.OnDataChangeListener {
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.tip_2)
    public TextView tip;
    @BindView(R.id.level_msg)
    public RelativeLayout levelMsg;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;
    @BindView(R.id.content_wb)
    public WebView contentWb;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    public UpPhotoAdapter imgAdapter;//图片选择适配器
    public TKTadapter tkTadapter;//问题适配器
    public LoadingDialog delayLoadDialog;//加载对话框
    /**
     * Counts the uploads still outstanding from the last image pick; onSuccess decrements it for
     * each finished upload and hides the loading dialog when it reaches 0.
     */
    public int upLoadTotal;//待上传图片数量

    /**
     * Passed to UpPhotoAdapter and to the picture preview; entries are joined with | when the
     * answers are submitted.
     */
    public ArrayList<String> photoList = new ArrayList<>();//选择图片的list数据
    /**
     * One entry per expected answer, passed to TKTadapter; filled from the saved answers on first
     * load and joined with | on submit.
     */
    public ArrayList<String> answerList = new ArrayList<>();//附加数据

    public boolean isFirstLoad = true;
    /**
     * Stays -1 until something changes after load, is 0 while edits are unsent, and is 1 after the
     * last submit succeeded; only 0 triggers a submit on hide or on next.
     */
    public int hasUpLoadAnswer = -1;//是否曾经上传过答案(非第一次，曾经上传过答案  但是没有提交)

    /**
     * Reused for every submission; onViewCreated gives it request type 3 and this fragment as
     * listener.
     */
    public SubmitEbookQuestionAnswerRequest submitEbookQuestionAnswerRequest = new SubmitEbookQuestionAnswerRequest();
    /**
     * Reused for every image upload; cameraSelectImage sets type 4 and a new file path before each
     * post.
     */
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();

    /**
     * Puts the question list into the arguments bundle under the key listBeen.
     */
    public static TKTopicFragmentEB newInstance(ArrayList<EbookDirectoryQuestionInfo> list) {
        TKTopicFragmentEB fragment = new TKTopicFragmentEB();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("listBeen", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_tk;
    }

    /**
     * 提交问题
     */
    private void submitQuestion() {
        // Joins answers and photos with |, keeping empty entries so positions survive: answers
        // ["a", "", "c"] become "a||c", and no photos give an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer imgStringBuffer = new StringBuffer();
        for (int i = 0; i < answerList.size(); i++) {
            stringBuffer.append(answerList.get(i));
            if (i < answerList.size() - 1) stringBuffer.append("|");
        }
        for (int i = 0; i < photoList.size(); i++) {
            imgStringBuffer.append(photoList.get(i));
            if (i < photoList.size() - 1) imgStringBuffer.append("|");
        }

        // Directory, e-book and question ids all come from the first item of listBeen.
        submitEbookQuestionAnswerRequest.setDirectoryId(String.valueOf(listBeen.get(0).getDirectoryId()));
        submitEbookQuestionAnswerRequest.setEbookId(String.valueOf(listBeen.get(0).getEbookId()));
        submitEbookQuestionAnswerRequest.setQuesId(String.valueOf(listBeen.get(0).getId()));
        submitEbookQuestionAnswerRequest.setAnswer(stringBuffer.toString());
        submitEbookQuestionAnswerRequest.setImgUrls(imgStringBuffer.toString());
        // The outcome arrives in this fragment's onStart, onSuccess and onFailure, since
        // onViewCreated sets it as the listener.
        submitEbookQuestionAnswerRequest.executePost();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 50002 is handled here and returns early; every other code is passed on to
        // CameraCutImage.
        if (requestCode == 50002) {
            //相机返回
            if (resultCode == Activity.RESULT_OK) {
                // data is read only under RESULT_OK; a missing or empty path is ignored.
                String originPath = data.getStringExtra("path");
                if (!TextUtils.isEmpty(originPath)) {
                    //得到传值
                    logger.log("--->(null == info)=" + (info == null));
                    // Without info or imgAdapter, the returned path is dropped. Otherwise it is
                    // added to the shown photo list and the page is marked as having unsent
                    // edits.
                    if (null != info && imgAdapter != null) {
                        photoList.add(originPath);
                        hasUpLoadAnswer = 0;
                        imgAdapter.notifyDataSetChanged();
                    }
                }
            }
            return;
        }
        CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logger.log("hasUpLoadAnswer-->" + hasUpLoadAnswer);
        // Leaving the page with unsent edits submits them in the background; onStart shows no
        // dialog then, because the page is no longer visible.
        if (!isVisibleToUser && hasUpLoadAnswer == 0) {
            submitQuestion();
        }
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        //图片预览
        if (photoList.size() > position) {
            PicturePagerInfo pickInfo = new PicturePagerInfo();
            pickInfo.setPosition(position);
            pickInfo.setUrlList(photoList);
            UISkipUtils.startPicturePagerActivity(getActivity(), pickInfo);
        } else {
            //打开图片存储文件夹
            CameraCutImage.getInstances().
                    selectMoreImage(getActivity(),
                            7 - photoList.size(), new CameraCutImage.OnCameraSelectImageListener() {
                                @Override
                                public void cameraSelectImage(List<String> images) {
                                    // Each chosen path is posted as its own upload on the shared
                                    // request; upLoadTotal is set to the count first so onSuccess
                                    // knows when the last one has returned.
                                    upLoadTotal = images.size();
                                    for (String path : images) {
                                        uploadRequest.setRequestType(4);
                                        uploadRequest.setFilePath(path);
                                        uploadRequest.executePost();
                                    }
                                }
                            });
        }
    }

    /**
     * Registered on TKTadapter in onViewCreated; any answer edit marks the page as having unsent
     * edits.
     */
    @Override
    public void onDataChange(int position, String data) {
        //实时照片和问题的数据更新
        hasUpLoadAnswer = 0;
    }


    /**
     * 数据加载完成
     */
    @Override
    public void onDataLoadComplete() {
        // Question type 5 gets no photo grid or tip and a plain background. Other types get the
        // 4-column photo grid, built only once because imgAdapter is kept across reloads.
        if (info.getQuestion().getQuestionType() == 5) {
            levelMsg.setBackgroundColor(getResColor(R.color.ui_bgs));
            imgRecyclerView.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
        } else if (null == imgAdapter) {
            imgAdapter = new UpPhotoAdapter(getActivity(), photoList);
            imgAdapter.setOnItemClickListener(this);
            imgAdapter.setListener(new UpPhotoAdapter.onDataChangeListener() {
                @Override
                public void onDataChange() {
                    // Changes made inside the photo grid also count as unsent edits.
                    hasUpLoadAnswer = 0;
                }
            });
            imgRecyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 4));
            imgRecyclerView.setAdapter(imgAdapter);
            imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 12, true));
        }
        // The cache is cleared before each load so the question page is fetched again.
        contentWb.clearCache(true);
        contentWb.loadUrl(HttpUrlManager.getQuestionViewFullUrl(String.valueOf(listBeen.get(0).getId()), "5"
                , String.valueOf(listBeen.get(0).getEbookId())
                , String.valueOf(listBeen.get(0).getDirectoryId())
                , false
                , true));
        typeTv.setText(info.getQuestion().getQuestionTypeName());
        if (isFirstLoad) {
            answerList.clear();
            photoList.clear();
            // Builds one answer slot per expected answer, taking the saved answer at the same
            // index or an empty string: 3 expected answers with saved ["x"] give ["x", "", ""].
            for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() > i) {
                    answerList.add(info.getQuestion().getMyAnswer().get(i));
                } else {
                    answerList.add("");
                }
            }
            tkTadapter.notifyDataSetChanged();

            // imgAdapter exists only for questions other than type 5, so this check must match the
            // one at the top.
            if (info.getQuestion().getQuestionType() != 5 && info.getQuestion().getMyImgAnswer() != null) {
                photoList.addAll(info.getQuestion().getMyImgAnswer());
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(contentWb);
        webViewHelper.setProgressListener(this);
        tkTadapter = new TKTadapter(getActivity(), answerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(tkTadapter);
        tkTadapter.setListener(this);

        // The previous button is hidden when the first item's current question number is 0.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }

        // Type 3 here and type 4 on uploads line up with the response lengths that onStart and
        // onSuccess check to tell a submission from an upload.
        submitEbookQuestionAnswerRequest.setRequestType(3);
        submitEbookQuestionAnswerRequest.setOnResponseListener(this);
        delayLoadDialog = new LoadingDialog(getContext());
        uploadRequest.setOnResponseListener(this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        // After a successful submit the page counts as saved. If the next button does not show the
        // literal label checked here, the dialog from onStart is closed, and a visible page moves
        // on to the next question.
        if (response.getLength() == 3) {
            hasUpLoadAnswer = 1;
            logger.log("submit success");
            if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.dismiss();
                if (getUserVisibleHint()) {
                    nextQuestion();
                }
            }
        }
        // Each finished upload adds the returned data to the photo grid; the dialog closes once
        // upLoadTotal falls to 0.
        if (response.getLength() == 4) {
            upLoadTotal--;
            if (upLoadTotal == 0) delayLoadDialog.dismiss();//上传全部完毕 关闭
            photoList.add((String) response.getData());
            hasUpLoadAnswer = 0;
            imgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);
        if (response.getLength() == 4) {  //上传图片
            // All uploads share one dialog: only the first start shows it, and later starts leave
            // it open.
            if (!delayLoadDialog.isShowing()) {
                delayLoadDialog.setLoadingMessage("正在上传图片...");
                delayLoadDialog.show();
            }
        } else if (response.getLength() == 3) {
            //提交问题
            if (getUserVisibleHint() && !TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.setLoadingMessage("加载中...");
                delayLoadDialog.show();
            }
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        super.onFailure(response);
        ToastUtils.show(response.getMessage());
        // Any failure, upload or submit, closes the shared dialog.
        delayLoadDialog.dismiss();
    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                // With that label on the button, or with no unsent edits, next moves on at once;
                // otherwise the answers are submitted first and onSuccess moves on.
                if (TextUtils.equals(getViewStr(nextBtn), "下一题") || hasUpLoadAnswer != 0) nextQuestion();
                else submitQuestion();
                break;
        }
    }
}
