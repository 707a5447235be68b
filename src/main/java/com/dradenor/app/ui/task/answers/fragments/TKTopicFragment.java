/*
 * Shows one fill-in question and collects its answers. The question page loads into a platform
 * WebView on Android M and later, or into a ZX5WebView below that. A list adapter gets one answer
 * string per expected answer, and the student can attach up to seven images, each uploaded by its
 * own request. Answer edits, added images and finished uploads set hasUpLoadAnswer to 0, and a
 * successful submit sets it to 1. The next button and hiding the page submit only while it is 0.
 * onViewCreated must run before onDataLoadComplete, because it wires the request listeners and
 * creates the loading dialog that later callbacks use.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.task.SubmitErrQuesRequest;
import com.dradenor.app.api.http.request.task.SubmitQuestionRequest;
import com.dradenor.app.manager.layoutmanager.FullyGridLayoutManager;
import com.dradenor.app.ui.itemadapter.UpPhotoAdapter;
import com.dradenor.app.ui.task.answers.TaskAnswersActivity;
import com.dradenor.app.ui.task.answers.adapter.TKTadapter;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.camera.CameraCutImage;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;
import com.meltavio.zx5webview.ZX5WebView;

import app.api.ApiResponse;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.ToastUtils;
import app.util.WebViewHelper;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * listBeen, info, type, taskListInfo, collectIv and logger are inherited. The interfaces deliver
 * image-grid clicks, WebView progress and answer-adapter edits.
 */
public class TKTopicFragment extends BaseTaskFragment implements BaseRecyclerAdapter.OnItemClickListener, WebViewHelper.ProgressListener, TKTadapter.OnDataChangeListener {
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

    @BindView(R.id.content_wb_x5)
    public ZX5WebView contentWbx5;

    @BindView(R.id.content_wb)
    public WebView contentWb;

    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;

    @BindView(R.id.tip)
    public TextView textView_tip;

    public UpPhotoAdapter imgAdapter;
    /**
     * Image uploads still outstanding from the last selection. It is set to the selection size and
     * lowered on each successful upload, and the dialog closes at 0. A failed upload closes the
     * dialog through onFailure instead.
     */
    public int upLoadTotal;

    public TKTadapter tkTadapter;//填空答案

    /**
     * One string per expected answer, in the question's answer order. It is handed to TKTadapter
     * by reference and joined with '|' on submit.
     */
    public ArrayList<String> answerList = new ArrayList<>();
    public LoadingDialog delayLoadDialog;
    public boolean isFirstLoad = true;
    /**
     * -1 before any edit, 0 when answers or images changed since the last successful submit, and 1
     * after one. Only 0 makes the next button or hiding the page submit.
     */
    public int hasUpLoadAnswer = -1;


    public TaskAnswersActivity taskAnswersActivity;
    public SubmitQuestionRequest submitQuestionRequest = new SubmitQuestionRequest();
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();
    public SubmitErrQuesRequest errQuesRequest = new SubmitErrQuesRequest();

    /**
     * Uses type -1, which makes submitQuestion send through submitQuestionRequest rather than
     * errQuesRequest.
     */
    public static TKTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {
        return newInstance(listBeen, taskListInfo, -1);
    }

    public static TKTopicFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, int type) {
        TKTopicFragment f = new TKTopicFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("listBeen", listBeen);
        b.putParcelable("taskListInfo", taskListInfo);
        b.putInt("type", type);
        f.setArguments(b);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic_tk;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Four columns, matching the four-span spacing decoration on the next line.
        imgRecyclerView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 4));
        imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 10, true));//添加分割线

        // Only the chosen web view is made visible, and every later loadUrl repeats this same
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentWb.setVisibility(View.VISIBLE);

            WebViewHelper webViewHelper = new WebViewHelper();
            webViewHelper.initWebView(contentWb);
            webViewHelper.setProgressListener(this);
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                // Lets the page load some insecure http resources inside a secure page.
                contentWb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

        } else {
            contentWbx5.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The upper button is hidden on the first question, whose current number is 0.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }

        // Request type 3 tags answer submits and type 4 tags image uploads (set in onItemClick);
        // onStart and onSuccess branch on these values.
        submitQuestionRequest.setRequestType(3);
        submitQuestionRequest.setOnResponseListener(this);
        errQuesRequest.setRequestType(3);
        // Subject id is the question's own for type 4 and "0" otherwise. submitQuestion sets it
        // again by the same rule.
        if (type == 4) {
            errQuesRequest.setSubjectId(listBeen.get(0).getSubjectId());
        } else {
            errQuesRequest.setSubjectId("0");
        }
        errQuesRequest.setOnResponseListener(this);
        // One dialog is shared by submits and uploads, and onFailure dismisses it for either.
        delayLoadDialog = new LoadingDialog(getContext());
        uploadRequest.setOnResponseListener(this);
    }

    @Override
    public void onDataLoadComplete() {
        // For question type 5 no imgAdapter is created here, so the image grid has no adapter.
        if (info.getQuestion().getQuestionType() == 5) {
            //题型为5时不显示上传图片界面
            imgRecyclerView.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
        } else {
            imgAdapter = new UpPhotoAdapter(getActivity(), info.getQuestion().getMyImgAnswer());
            imgAdapter.setOnItemClickListener(this);
            imgAdapter.setListener(new UpPhotoAdapter.onDataChangeListener() {
                @Override
                public void onDataChange() {
                    // Any change in the image adapter marks the answers as pending.
                    hasUpLoadAnswer = 0;
                }
            });
            imgRecyclerView.setAdapter(imgAdapter);
        }
        //题目详情
        contentWb.clearCache(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            contentWb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Type -1 (the default newInstance) or 0 hides collectIv and loads the task view by
        // student task id and question id. Type 1 passes "0" and "1" as the last two arguments.
        // Other types pass the question's subject id and null.
        if (type <= 0) {
            collectIv.setVisibility(View.GONE);
            String url = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + listBeen.get(0).getId();
            logger.log("--->url1=" + url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                contentWb.loadUrl(url);
            } else {
                contentWbx5.loadUrl(url);
            }
        } else if (type == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                contentWb.loadUrl(HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), type + "", "", "", false, false, "0", "1"));
            } else {
                contentWbx5.loadUrl(HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), type + "", "", "", false, false, "0", "1"));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                contentWb.loadUrl(HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), type + "", "", "", false, false, listBeen.get(0).getSubjectId(), null));
            } else {
                contentWbx5.loadUrl(HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), type + "", "", "", false, false, listBeen.get(0).getSubjectId(), null));
            }
        }

        typeTv.setText(info.getQuestion().getQuestionTypeName());
        answerList.clear();

        // For this type name no answer list is built, so answerList stays empty and a submit sends
        // an empty answer string.
        if (info.getQuestion().getQuestionTypeName().equals("完形填空")) {
            textView_tip.setVisibility(View.GONE);
        } else {
            // Saved answers fill the front and missing ones become empty strings; for example, 3
            // expected answers with myAnswer [a] give [a, "", ""]. Saved answers beyond the
            // expected count are dropped.
            for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
                if (info.getQuestion().getMyAnswer() != null && info.getQuestion().getMyAnswer().size() > i) {
                    answerList.add(info.getQuestion().getMyAnswer().get(i));
                } else {
                    answerList.add("");
                }

            }

            tkTadapter = new TKTadapter(getActivity(), answerList, type);
            recyclerView.setAdapter(tkTadapter);
            tkTadapter.setListener(this);
            if (info.getQuestion().getQuestionType() != 5 && info.getQuestion().getMyImgAnswer() != null) {
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        super.onFailure(response);
        ToastUtils.show(response.getMessage());
        delayLoadDialog.dismiss();
    }

    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);
        // For uploads the isShowing check keeps a batch from re-showing the dialog. Submits show
        // it only while the page is visible and the button isn't in next-question mode, so a
        // submit from hiding the page shows nothing.
        if (response.getRequestType() == 4) {
            if (!delayLoadDialog.isShowing()) {
                delayLoadDialog.setLoadingMessage("正在上传图片...");
                delayLoadDialog.show();
            }
        } else if (response.getRequestType() == 3) {
            if (getUserVisibleHint() && !TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.setLoadingMessage("加载中...");
                delayLoadDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        super.onSuccess(response);
        if (response.getRequestType() == 3) {
            // Marks the answers as saved, so the next tap moves on without resubmitting.
            hasUpLoadAnswer = 1;
            logger.log("submit success");
            // After a successful submit, the page advances unless the next button reads "下一题" or
            // the submit came from hiding the page.
            if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.dismiss();
                if (getUserVisibleHint()) {
                    nextQuestion();
                }
            }
        } else if (response.getRequestType() == 4) {
            // Counts down per upload response; selecting 3 images gives 3, 2, 1, 0, and the dialog
            // closes on the third. The response data is appended to the image answers as a String.
            upLoadTotal--;
            if (upLoadTotal == 0) {
                delayLoadDialog.dismiss();
            }
            info.getQuestion().getMyImgAnswer().add((String) response.getData());
            hasUpLoadAnswer = 0;
            imgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        // A tap on an existing image opens the pager at it. A tap on the slot just after the last
        // image, while there are fewer than 7, opens the picker for the remaining count: 4 images
        // means position 4 picks up to 3. Any other position does nothing.
        if (info.getQuestion().getMyImgAnswer().size() > position) {
            PicturePagerInfo info1 = new PicturePagerInfo();
            info1.setPosition(position);
            info1.setUrlList(info.getQuestion().getMyImgAnswer());
            UISkipUtils.startPicturePagerActivity(getActivity(), info1);
        } else if ((info.getQuestion().getMyImgAnswer().size() == 0 && position == 0)
                || (info.getQuestion().getMyImgAnswer().size() < 7 && position == info.getQuestion().getMyImgAnswer().size())) {
            CameraCutImage.getInstances().selectMoreImage(getActivity(), 7 - info.getQuestion().getMyImgAnswer().size(), new CameraCutImage.OnCameraSelectImageListener() {
                @Override
                public void cameraSelectImage(List<String> imgPath) {
                    // Every path is posted through the single uploadRequest object, with its file
                    // path reset before each executePost.
                    upLoadTotal = imgPath.size();
                    for (String img : imgPath) {
                        //上传图片
                        logger.log("--->img=" + img);
                        uploadRequest.setRequestType(4);
                        uploadRequest.setFilePath(img);
                        uploadRequest.executePost();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 50001 returns a path that is added straight to the image answers without an upload.
        // Every other request code is passed to CameraCutImage.
        if (requestCode == 50001) {
            if (Activity.RESULT_OK == resultCode) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    logger.log("--->(null == info)=" + (null == info));
                    if (null != info && null != imgAdapter) {
                        info.getQuestion().getMyImgAnswer().add(path);
                        hasUpLoadAnswer = 0;
                        imgAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
        }
    }


    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn:
                // Moves on without submitting when the label reads "下一题" or when nothing changed
                // since loading or the last successful submit (hasUpLoadAnswer -1 or 1).
                if (TextUtils.equals(getViewStr(nextBtn), "下一题") || hasUpLoadAnswer != 0) {
                    nextQuestion();
                } else {
                    submitQuestion();
                }
                break;
        }
    }

    private void submitQuestion() {
        // Joins answers and image paths with '|'; answers [a, "", c] become "a||c". An empty or
        // null image list gives an empty string.
        StringBuffer answer = new StringBuffer();
        StringBuffer answerImg = new StringBuffer();
        for (int i = 0; i < answerList.size(); i++) {
            answer.append(answerList.get(i));
            if (i < answerList.size() - 1) {
                answer.append("|");
            }
        }
        for (int i = 0; null != info.getQuestion().getMyImgAnswer() && i < info.getQuestion().getMyImgAnswer().size(); i++) {
            answerImg.append(info.getQuestion().getMyImgAnswer().get(i));
            if (i < info.getQuestion().getMyImgAnswer().size() - 1) {
                answerImg.append("|");
            }
        }

        // Type -1 goes to the task submit. Every other type, including 0 from an explicit
        // newInstance, goes to errQuesRequest with the type attached.
        if(type == -1){
            submitQuestionRequest.setStudentTaskId(taskListInfo.getId());
            submitQuestionRequest.setQuesId(info.getQuestion().getQuesId());
            submitQuestionRequest.setAnswer(answer.toString());
            submitQuestionRequest.setImgUrls(answerImg.toString());
            submitQuestionRequest.executePost();
        }else{
            errQuesRequest.setType(type);
            errQuesRequest.setStudentTaskId(taskListInfo.getId());
            errQuesRequest.setQuesId(info.getQuestion().getQuesId());
            errQuesRequest.setAnswer(answer.toString());
            errQuesRequest.setImgUrls(answerImg.toString());
            if(type == 4){
                errQuesRequest.setSubjectId(listBeen.get(0).getSubjectId());
            }else {
                errQuesRequest.setSubjectId("0");
            }
            errQuesRequest.executePost();
        }
    }

    @Override
    public void onDataChange(int position, String result) {
        // Any edit in the answer adapter marks the answers as pending; the position and text
        // aren't used here.
        hasUpLoadAnswer = 0;
    }

    /**
     * 页面不可见时提交尚未上传的答案.
     *
     * @param isVisibleToUser the is visible to user
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Because super runs first, getUserVisibleHint is already false here. So onStart shows no
        // dialog and onSuccess doesn't advance.
        if (!isVisibleToUser && hasUpLoadAnswer == 0) {
            submitQuestion();
        }
    }
}
