/*
 * Shows one free-form ebook question answered with images. The question body loads in a WebView,
 * each picked image is uploaded, and the returned URLs are collected in photoList, which is sent
 * as the answer. This fragment is the single listener for the fetch, submit and upload requests,
 * and onSuccess tells their responses apart. The fetch waits until the page is visible and its
 * view exists, and it succeeds only once. Hiding the page, or a call from the host, submits any
 * pending image changes.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.mine.GetEbookQuestionRequest;
import com.dradenor.app.api.http.request.mine.SubmitEbookQuestionAnswerRequest;
import com.dradenor.app.ui.itemadapter.UpPhotoAdapter;
import com.dradenor.app.ui.task.answers.fragments.BaseOptionFragment;
import com.dradenor.app.utils.camera.CameraCutImage;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.ToastUtils;
import app.util.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

public class ZGTOptionFragmentEB extends BaseOptionFragment implements WebViewHelper.ProgressListener, BaseRecyclerAdapter.OnItemClickListener, ApiCallback {

    @BindView(R.id.content_wb)
    public WebView contentWb;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Holds the URLs of the answer images and is shared with imgAdapter, which displays this same
     * list. It is filled from the saved answer and from each finished upload, then joined into the
     * submitted answer.
     */
    public ArrayList<String> photoList = new ArrayList<>();
    /**
     * isVisible follows setUserVisibleHint. isFirstLoad turns false once the question arrives, so
     * loadData stops fetching after the first successful load.
     */
    public boolean isVisible = false;
    public boolean isFirstLoad = true;
    public QuestionInfo info;
    /**
     * These ids are read from the arguments. ebookId and quesId must be numeric strings, because
     * loadData parses them with Integer.parseInt, which throws otherwise.
     */
    public String ebookId, quesId, directoryId;
    // 0 未上传 1 已上传
    public int hasUpLoadAnswer = -1;
    public UpPhotoAdapter imgAdapter;
    public GetEbookQuestionRequest getEbookQuestionRequest = new GetEbookQuestionRequest();
    public SubmitEbookQuestionAnswerRequest submitEbookQuestionAnswerRequest = new SubmitEbookQuestionAnswerRequest();
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();
    /**
     * One dialog is shared by image uploads and by submits the host is waiting on.
     */
    public LoadingDialog delayLoadDialog;

    /**
     * isMustCommit is set only when the host passed a callback and a submit is needed. It makes
     * onStart show the dialog and sends the submit outcome to mOnSubmitQuestionCallBack.
     * upLoadTotal counts the uploads still running from the latest pick.
     */
    public boolean isMustCommit = false;
    public int upLoadTotal;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_option_zgt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; a fragment created another way has null arguments, so
        // these reads throw.
        ebookId = getArguments().getString("ebookId");
        quesId = getArguments().getString("quesId");
        directoryId = getArguments().getString("directoryId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        imgAdapter = new UpPhotoAdapter(getActivity(), photoList);
        imgAdapter.setListener(new UpPhotoAdapter.onDataChangeListener() {
            @Override
            public void onDataChange() {
                // Any change to the list marks the answer as pending (0). Both the start value -1
                // and the value 1, set after a successful submit, mean nothing is pending.
                hasUpLoadAnswer = 0;
            }
        });
        recyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 12, true));


        // Request types 1 and 3 here, and 4 for uploads, are the same numbers onSuccess switches
        // on to tell the responses apart.
        getEbookQuestionRequest.setRequestType(1);
        getEbookQuestionRequest.setOnResponseListener(this);
        submitEbookQuestionAnswerRequest.setRequestType(3);
        submitEbookQuestionAnswerRequest.setOnResponseListener(this);

        delayLoadDialog = new LoadingDialog(getContext());
        uploadRequest.setOnResponseListener(this);

        // Covers a page that became visible before its view existed, when setUserVisibleHint's
        // earlier loadData call returned at the null contentWb check.
        loadData();

    }
    /**
     * Runs after the question arrives. It hands info to the host's callback, loads the question
     * page, then appends any images saved from an earlier answer.
     */
    private void initData() {
        if (callback != null) {
            callback.onGetInfo(info);
        }

        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(contentWb);
        webViewHelper.setProgressListener(this);
        // Clearing the cache first makes the page load fresh from the server.
        contentWb.clearCache(true);
        contentWb.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, "5", ebookId, directoryId,false,false));
        // Appends rather than replaces, which relies on isFirstLoad keeping this to one successful
        // fetch.
        if (info.getQuestion().getMyImgAnswer() != null) {
            photoList.addAll(info.getQuestion().getMyImgAnswer());
            imgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches only when the page is visible, not yet loaded and has its view bound. Otherwise it
     * does nothing, and a later visibility change or onViewCreated calls it again.
     */
    private void loadData() {
        if (isVisible && isFirstLoad) {
            if (contentWb == null) {
                return;
            }

            getEbookQuestionRequest.setDirectoryId(directoryId);
            getEbookQuestionRequest.setEbookId(Integer.parseInt(ebookId));
            getEbookQuestionRequest.setQuesId(Integer.parseInt(quesId));
            getEbookQuestionRequest.executePost();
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

        // Leaving the page submits pending image changes without waiting for the result.
        if (!isVisibleToUser) {
            if (hasUpLoadAnswer == 0) {
                submitQuestion();
            }
        }
    }

    public static ZGTOptionFragmentEB newInstance(String ebookId, String id, String directoryId) {
        ZGTOptionFragmentEB f = new ZGTOptionFragmentEB();
        Bundle bundle = new Bundle();
        bundle.putString("ebookId", ebookId);
        bundle.putString("quesId", id);
        bundle.putString("directoryId", directoryId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onProgressChanged(int progress) {
    }


    /**
     * Joins the URLs with '|' and adds a separator only before the last index. For [a, b, c] it
     * writes 'a|b|c', and an empty list sends an empty string. The text answer is always sent
     * empty.
     */
    private void submitQuestion() {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < photoList.size(); i++) {
            s.append(photoList.get(i));
            if (i < photoList.size() - 1) {
                s.append("|");
            }
        }
        submitEbookQuestionAnswerRequest.setDirectoryId(directoryId);
        submitEbookQuestionAnswerRequest.setEbookId(ebookId);
        submitEbookQuestionAnswerRequest.setQuesId(quesId);
        submitEbookQuestionAnswerRequest.setAnswer("");
        submitEbookQuestionAnswerRequest.setImgUrls(s.toString());
        submitEbookQuestionAnswerRequest.executePost();
    }

    /**
     * The host calls this before moving away. With a callback and pending changes, it submits and
     * reports later through onSuccess or onFailure; with a callback and nothing pending, it
     * reports true at once. Without a callback it only submits pending changes, and nothing is
     * reported.
     */
    public void callSubmitQuestion(OnSubmitQuestionCallBack onSubmitQuestionCallBack) {
        this.mOnSubmitQuestionCallBack = onSubmitQuestionCallBack;
        if (null != this.mOnSubmitQuestionCallBack) {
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

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, final int position) {
        // The picker is limited to 7 minus the images already present, so with 3 images up to 4
        // more can be picked. The clicked position is not used.
        CameraCutImage.getInstances().selectMoreImage(getActivity(), 7 - photoList.size(), new CameraCutImage.OnCameraSelectImageListener() {
            @Override
            public void cameraSelectImage(List<String> result) {
                // upLoadTotal is set to the number of picked files before any upload starts, so
                // the dialog closes only when the last success arrives. Each file is sent on the
                // same request object.
                upLoadTotal = result.size();
                delayLoadDialog.show();
                for (String s : result) {
                    uploadRequest.setRequestType(4);
                    uploadRequest.setFilePath(s);
                    uploadRequest.executePost();
                }
            }
        });
    }

    /**
     * Shows the dialog for any request that starts while the host is waiting on a submit.
     */
    @Override
    public void onStart(ApiResponse apiResponse) {
        if (isMustCommit) {
            delayLoadDialog.show();
        }
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        switch (apiResponse.getLength()) {
            case 1:
                info = (QuestionInfo) apiResponse.getData();
                isFirstLoad = false;
                initData();
                break;
            case 3:
                // A successful submit leaves nothing pending. If the host was waiting, the flag is
                // cleared before it is released with true, so later submits don't report again.
                hasUpLoadAnswer = 1;
                logger.log("submit success");
                if (isMustCommit) {
                    isMustCommit = false;
                    delayLoadDialog.dismiss();
                    mOnSubmitQuestionCallBack.onSubmit(true);
                }
                break;
            case 4:
                upLoadTotal--;
                if (upLoadTotal == 0) {
                    delayLoadDialog.dismiss();
                }
                // An upload returns the image URL, which is appended and marks the answer pending
                // so a later submit sends it.
                photoList.add((String) apiResponse.getData());
                hasUpLoadAnswer = 0;
                imgAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        // Any failure while the host waits reports false, so the host stays on this question. The
        // dialog is closed either way and the server message is shown.
        if (isMustCommit) {
            isMustCommit = false;
            mOnSubmitQuestionCallBack.onSubmit(false);
        }
        delayLoadDialog.dismiss();
        ToastUtils.show(apiResponse.getMessage());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A single path returned under request code 50001 is added directly, without an upload,
        // and only once the question has loaded. Every other request code goes to CameraCutImage,
        // the helper whose selectMoreImage starts picking in onItemClick.
        if (requestCode == 50001) {
            if (resultCode == Activity.RESULT_OK) {
                String p = data.getStringExtra("path");
                if (!TextUtils.isEmpty(p)) {
                    logger.log("--->(null == info)=" + (info == null));
                    if (null != info) {
                        photoList.add(p);
                        hasUpLoadAnswer = 0;
                        imgAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
        }
    }

}
