/*
 * Shows one question answered with photos: the question body loads into a WebView from an online
 * address, and the student's image answers fill a four-column grid below it. The question is
 * fetched once, only after the view exists and the page is visible. It uses the task request when
 * type is zero or less and the error-question request otherwise. Picked images are uploaded, and
 * each returned address is appended to the answer list, which flags unsaved changes in
 * hasUpLoadAnswer. Changes are submitted when the page is hidden or when the parent calls
 * callSubmitQuestion, and all results return through one callback, told apart by request number.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.errorcollect.GetErrorQuestionRequest;
import com.dradenor.app.api.http.request.task.GetQuestionRequest;
import com.dradenor.app.api.http.request.task.SubmitErrQuesRequest;
import com.dradenor.app.api.http.request.task.SubmitQuestionRequest;
import com.dradenor.app.ui.itemadapter.UpPhotoAdapter;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.camera.CameraCutImage;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.ToastUtils;
import app.util.WebViewHelper;
import app.widget.dialog.LoadingDialog;

import java.util.List;

/**
 * 在线作答题目选项
 */
public class ZGTOptionFragment extends BaseOptionFragment implements WebViewHelper.ProgressListener, BaseRecyclerAdapter.OnItemClickListener, ApiCallback {

    @BindView(R.id.content_wb)
    public WebView contentWb;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Holds the last value passed to setUserVisibleHint; loadData does nothing while it is false.
     */
    public boolean isVisible = false; //fragment当前可见状态
    /**
     * Cleared when the question arrives in onSuccess, so later visibility changes do not fetch it
     * again.
     */
    public boolean isFirstLoad = true;    //第一次加载

    public String taskId;
    public String quesId;
    /**
     * -1 before any edit, 0 once the image list has changed and not been sent, 1 after a submit
     * succeeded; only 0 leads to a submit.
     */
    public int hasUpLoadAnswer = -1;//0 是有改变没有提交

    public QuestionInfo info;
    public GetQuestionRequest request = new GetQuestionRequest();
    public GetErrorQuestionRequest getErrorQuestionRequest = new GetErrorQuestionRequest();

    public UpPhotoAdapter imgAdapter;

    /**
     * Zero or less selects the student-task endpoints for loading, above zero the error-question
     * ones; submitQuestion instead checks for exactly -1, and onCreate falls back to 0 when the
     * argument is absent.
     */
    public int type;

    /**
     * Passes type -1, the value submitQuestion treats as an ordinary task answer.
     */
    public static ZGTOptionFragment newInstance(String taskId, String quesId) {
        return newInstance(taskId, quesId, -1);
    }

    /**
     * The ids and type travel in the arguments bundle so the fragment can be recreated with them;
     * onCreate reads them back.
     */
    public static ZGTOptionFragment newInstance(String taskId, String quesId, int type) {

        ZGTOptionFragment fragment = new ZGTOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putString("quesId", quesId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_option_zgt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getArguments().getString("taskId");
        quesId = getArguments().getString("quesId");
        type = getArguments().getInt("type", 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The four columns here must match the GridLayoutManager span set in initData.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(4,
                12, true));
        // Each request gets its own number so onSuccess can tell responses apart: 1 for loading
        // the question, 3 for submitting, and 4 for uploads, which onItemClick sets per file.
        request.setRequestType(1);
        request.setOnResponseListener(this);

        getErrorQuestionRequest.setRequestType(1);
        getErrorQuestionRequest.setOnResponseListener(this);
        // The error-question request carries type as a string.
        getErrorQuestionRequest.setType(String.valueOf(type));


        submitQuestionRequest.setRequestType(3);
        submitQuestionRequest.setOnResponseListener(this);

        errQuesRequest.setRequestType(3);
        errQuesRequest.setOnResponseListener(this);

        // One dialog is shared by batch uploads and forced submits; onFailure dismisses it
        // whichever request failed.
        delayLoadDialog = new LoadingDialog(getContext());
        uploadRequest.setOnResponseListener(this);
        // This is one of two triggers for loading, with setUserVisibleHint the other; the fetch
        // happens on whichever call finds the view bound and the page visible.
        loadData();
    }

    /**
     * Runs once the question has arrived; info must be set because its image answer list backs the
     * grid.
     */
    private void initData() {
        if (null != callback) {
            // ZGTopicFragment's callback stores this question as its info and refreshes its pager
            // details.
            callback.onGetInfo(info);
        }
        WebViewHelper helper = new WebViewHelper();
        helper.initWebView(contentWb);
        helper.setProgressListener(this);
        contentWb.clearCache(true);
        // setMixedContentMode exists only from API 21; compatibility mode lets a secure page load
        // some insecure content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentWb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //内容请求在线地址

        if (type <= 0) {

            // Task questions are addressed by the student task id and question id in the query
            // string.
            contentWb.loadUrl(HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskId + "&quesId=" + quesId);
        } else {
            contentWb.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, type + "", "", "", false, false));
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The grid is built over the question's own image answer list, which onSuccess and
        // onActivityResult later append to before calling notifyDataSetChanged.
        imgAdapter = new UpPhotoAdapter(getActivity(), info.getQuestion().getMyImgAnswer());
        imgAdapter.setListener(new UpPhotoAdapter.onDataChangeListener() {
            @Override
            public void onDataChange() {
                // Any change the adapter reports marks the answer unsaved, so it is submitted when
                // the page is left.
                hasUpLoadAnswer = 0;
            }
        });
        recyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isVisible = true;

        } else {
            isVisible = false;
        }
        // Runs on every visibility change but returns early unless the page is visible, not yet
        // loaded and bound.
        loadData();
        // Leaving the page with unsaved images submits them without a callback, so a failure only
        // shows a toast.
        if (!isVisibleToUser && hasUpLoadAnswer == 0) {
            submitQuestion();
        }
    }

    private void loadData() {
        // contentWb is null before the view is bound, for example when visibility is set before
        // onViewCreated.
        if (!isVisible || !isFirstLoad || contentWb == null) {
            return;
        } else {
            if (type <= 0) {
                request.setQuesId(quesId);
                request.setStudentTaskId(taskId);
                request.executePost();

            } else {
                getErrorQuestionRequest.setQuesId(quesId);
                getErrorQuestionRequest.executePost();
            }
        }

    }


    @Override
    public void onProgressChanged(int progress) {
    }

    public LoadingDialog delayLoadDialog;

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        //已经的照片
        if (info.getQuestion().getMyImgAnswer().size() > position) {
            // A tap on an existing photo opens the pager at that photo, with the full list.
            PicturePagerInfo pictrueInfo = new PicturePagerInfo();
            pictrueInfo.setPosition(position);
            pictrueInfo.setUrlList(info.getQuestion().getMyImgAnswer());
            UISkipUtils.startPicturePagerActivity(getActivity(), pictrueInfo);
        } else if ((info.getQuestion().getMyImgAnswer().size() == 0 && position == 0) || (info.getQuestion().getMyImgAnswer().size() < 7 && position == info.getQuestion().getMyImgAnswer().size())) {
            // The add slot sits right after the last photo and only while fewer than seven exist.
            // The picker is limited to the free slots: with 3 photos, a tap on position 3 allows
            // up to 4 more, and taps on later positions do nothing.
            CameraCutImage.getInstances().selectMoreImage(getActivity(), 7 - info.getQuestion().getMyImgAnswer().size(), new CameraCutImage.OnCameraSelectImageListener() {
                @Override
                public void cameraSelectImage(List<String> paths) {
                    // Counts pending uploads; onSuccess decrements it and closes the dialog when
                    // it reaches zero.
                    upLoadTotal = paths.size();
                    delayLoadDialog.show();
                    for (String path : paths) {
                        // One request object serves every file, with number 4 set before each send
                        // so onSuccess files the result as an upload.
                        uploadRequest.setRequestType(4);
                        uploadRequest.setFilePath(path);
                        uploadRequest.executePost();
                    }
                }
            });
        }
    }

    public int upLoadTotal;

    public ImageUploadRequest uploadRequest = new ImageUploadRequest();

    /**
     * Sends the current image list as one string joined with |: addresses a, b and c give a|b|c,
     * and an empty list gives an empty string. The text answer is always empty.
     */
    private void submitQuestion() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < info.getQuestion().getMyImgAnswer().size(); i++) {
            buffer.append(info.getQuestion().getMyImgAnswer().get(i));
            if (i < info.getQuestion().getMyImgAnswer().size() - 1) {
                buffer.append("|");
            }
        }
        // Only type -1 goes to the task submit; every other type, 0 included, goes to the
        // error-question submit with subject id 0.
        if (type == -1) {
            submitQuestionRequest.setStudentTaskId(taskId);
            submitQuestionRequest.setQuesId(info.getQuestion().getQuesId());
            submitQuestionRequest.setAnswer("");
            submitQuestionRequest.setImgUrls(buffer.toString());
            submitQuestionRequest.executePost();
        } else {
            errQuesRequest.setType(type);
            errQuesRequest.setStudentTaskId(taskId);
            errQuesRequest.setQuesId(info.getQuestion().getQuesId());
            errQuesRequest.setAnswer("");
            errQuesRequest.setImgUrls(buffer.toString());
            errQuesRequest.setSubjectId("0");
            errQuesRequest.executePost();
        }
    }

    /**
     * Set only while a submit started by callSubmitQuestion with a callback is running; it makes
     * onStart show the dialog and routes the result to that callback.
     */
    public boolean isMustCommit = false;

    @Override
    public void onSuccess(ApiResponse response) {
        // The cases are the numbers given to setRequestType: 3 for submit, 1 for load, 4 for
        // upload.
        switch (response.getLength()) {
            case 3:
                // Marks the answer saved so that leaving the page does not submit it again.
                hasUpLoadAnswer = 1;
                logger.log("submit success");
                if (isMustCommit) {
                    isMustCommit = false;
                    delayLoadDialog.dismiss();
                    mOnSubmitQuestionCallBack.onSubmit(true);
                }
                break;
            case 1:
                info = (QuestionInfo) response.getData();
                isFirstLoad = false;
                initData();
                break;
            case 4:
                // The dialog closes after the last upload of a batch while each response still
                // appends its address: with 3 uploads the count goes 2, 1, 0.
                upLoadTotal--;
                if (upLoadTotal == 0) {
                    delayLoadDialog.dismiss();
                }
                // The upload response data is the stored image's address, cast to String.
                info.getQuestion().getMyImgAnswer().add((String) response.getData());
                hasUpLoadAnswer = 0;
                imgAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // A forced submit reports false, so ZGTopicFragment does not advance; any failure closes
        // the dialog and shows the server message.
        if (isMustCommit) {
            isMustCommit = false;
            mOnSubmitQuestionCallBack.onSubmit(false);
        }
        delayLoadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onStart(ApiResponse response) {
        // Only forced submits show the dialog at start; uploads already showed it in onItemClick.
        if (isMustCommit) {
            delayLoadDialog.show();
        }
    }


    /**
     * With a callback, it submits and reports the result when there are unsaved changes, or
     * reports success at once when there are none. Without a callback, it submits only when there
     * are unsaved changes and reports nothing. The callback is stored, so a later call replaces
     * it.
     */
    public void callSubmitQuestion(OnSubmitQuestionCallBack mOnSubmitQuestionCallBack) {
        this.mOnSubmitQuestionCallBack = mOnSubmitQuestionCallBack;
        if (this.mOnSubmitQuestionCallBack != null) {
            if (hasUpLoadAnswer == 0) {
                isMustCommit = true;
                submitQuestion();
            } else {
                this.mOnSubmitQuestionCallBack.onSubmit(true);
            }
        } else {
            if (hasUpLoadAnswer == 0) {
                submitQuestion();
            }
        }
    }

    public SubmitQuestionRequest submitQuestionRequest = new SubmitQuestionRequest();
    public SubmitErrQuesRequest errQuesRequest = new SubmitErrQuesRequest();


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A path returned under request code 50001 is added as an answer directly, without an
        // upload, and only once info has loaded.
        if (requestCode == 50001) {
            if (resultCode == getActivity().RESULT_OK) {
                String filePath = data.getStringExtra("path");
                if (!TextUtils.isEmpty(filePath)) {
                    logger.log("--->(null == info)=" + (null == info));
                    if (info != null) {
                        info.getQuestion().getMyImgAnswer().add(filePath);
                        hasUpLoadAnswer = 0;
                        imgAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            // Other request codes go to CameraCutImage, the same helper onItemClick uses to pick
            // images.
            CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
        }
    }

}
