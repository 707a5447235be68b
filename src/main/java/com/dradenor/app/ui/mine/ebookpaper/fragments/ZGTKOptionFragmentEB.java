/*
 * Shows one e-book question with typed answers, one per expected answer, plus an optional grid of
 * up to seven answer photos. Each time the page becomes visible, the question is fetched again,
 * and initData rebuilds answerList and photoList from the saved answers. Edits, uploads and new
 * photos set hasUpLoadAnswer to 0. A pending answer is posted when the page is hidden, or through
 * callSubmitQuestion, which can wait for the result. Chosen images are uploaded one request per
 * file, and each returned URL is appended to photoList.
 */
package com.dradenor.app.ui.mine.ebookpaper.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.QuestionInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.mine.GetEbookQuestionRequest;
import com.dradenor.app.api.http.request.mine.SubmitEbookQuestionAnswerRequest;
import com.dradenor.app.ui.itemadapter.UpPhotoAdapter;
import com.dradenor.app.ui.task.answers.adapter.TKTadapter;
import com.dradenor.app.ui.task.answers.fragments.BaseOptionFragment;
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

import java.util.ArrayList;
import java.util.List;

public class ZGTKOptionFragmentEB extends BaseOptionFragment implements ApiCallback, BaseRecyclerAdapter.OnItemClickListener, TKTadapter.OnDataChangeListener {
    public boolean isVisible = false;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;

    @BindView(R.id.tip_2)
    public TextView tip;
    @BindView(R.id.web_content)
    public WebView webView;

    /**
     * Shared with UpPhotoAdapter, and holds image paths or uploaded URLs. submitQuestion joins
     * them with "|".
     */
    public ArrayList<String> photoList = new ArrayList<>();
    /**
     * Holds one entry per expected answer and is shared with TKTadapter. submitQuestion joins the
     * entries with "|".
     */
    public ArrayList<String> answerList = new ArrayList<>();
    public UpPhotoAdapter imgAdapter;
    public TKTadapter tkTadapter;
    public boolean isFirstLoad = true;
    /**
     * -1表示未曾修改，0表示已修改但未提交，1表示已经提交
     */
    public int hasUpLoadAnswer = -1;
    /**
     * Counts uploads not yet answered. Case 4 decrements it and closes the dialog when it reaches
     * 0.
     */
    public int upLoadTotal;
    public String ebookId, quesId, directoryId;
    public QuestionInfo info;
    public GetEbookQuestionRequest getEbookQuestionRequest = new GetEbookQuestionRequest();
    public SubmitEbookQuestionAnswerRequest submitEbookQuestionAnswerRequest = new SubmitEbookQuestionAnswerRequest();
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();
    public LoadingDialog delayLoadDialog;
    private RecyclerView.ItemDecoration imgDecoration;
    /**
     * Set only when callSubmitQuestion must wait for a submit. While it is true, onStart shows the
     * dialog for any request, and the outcome goes to mOnSubmitQuestionCallBack.
     */
    public boolean isMustCommit = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zgthoption;
    }

    public static ZGTKOptionFragmentEB newInstance(String ebookId, String quesId, String directoryId) {
        ZGTKOptionFragmentEB fragment = new ZGTKOptionFragmentEB();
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
        ebookId = getArguments().getString("ebookId");
        quesId = getArguments().getString("quesId");
        directoryId = getArguments().getString("directoryId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tkTadapter = new TKTadapter(getActivity(), answerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(tkTadapter);
        tkTadapter.setListener(this);
        // The types 1, 3 and 4 (uploads) are the values onSuccess switches on.
        getEbookQuestionRequest.setRequestType(1);
        getEbookQuestionRequest.setOnResponseListener(this);
        submitEbookQuestionAnswerRequest.setRequestType(3);
        submitEbookQuestionAnswerRequest.setOnResponseListener(this);
        delayLoadDialog = new LoadingDialog(getContext());
        uploadRequest.setOnResponseListener(this);
        loadData();
    }

    /**
     * Runs loadData before checking for a pending edit. Hiding the page with unsent edits posts
     * them without a callback.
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
        if (!isVisibleToUser && hasUpLoadAnswer == 0) {
            submitQuestion();
        }
    }

    /**
     * Unlike the fetch in the two-option page, this has no first-load guard, so the question is
     * fetched on every show once views are bound. ebookId and quesId must parse as integers.
     */
    private void loadData() {
        if (isVisible && null != imgRecyclerView) {
            getEbookQuestionRequest.setDirectoryId(directoryId);
            getEbookQuestionRequest.setEbookId(Integer.parseInt(ebookId));
            getEbookQuestionRequest.setQuesId(Integer.parseInt(quesId));
            getEbookQuestionRequest.executePost();
        }
    }


    @Override
    public void onStart(ApiResponse response) {
        if (isMustCommit) {
            delayLoadDialog.show();
        }
    }

    /**
     * Any failed request during a forced commit reports false and clears the flag. The dialog is
     * dismissed in every case.
     */
    @Override
    public void onFailure(ApiResponse response) {
        if (isMustCommit) {
            isMustCommit = false;
            mOnSubmitQuestionCallBack.onSubmit(false);
        }
        delayLoadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getLength()) {
            case 1:
                info = (QuestionInfo) response.getData();
                initData();
                break;
            // A successful submit marks the answer as sent, and if a caller is waiting, it gets
            // true.
            case 3:
                hasUpLoadAnswer = 1;
                logger.log("submit success");
                if (isMustCommit) {
                    isMustCommit = false;
                    delayLoadDialog.dismiss();
                    mOnSubmitQuestionCallBack.onSubmit(true);
                }
                break;
            // With three images picked, upLoadTotal starts at 3 and the dialog closes after the
            // third success. Each URL is appended, and the answer becomes unsent again.
            case 4:
                upLoadTotal -= 1;
                if (upLoadTotal == 0) {
                    delayLoadDialog.dismiss();
                }
                photoList.add((String) response.getData());
                hasUpLoadAnswer = 0;
                imgAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Can run many times, once per fetch, so the lists are cleared and the adapters and decoration
     * are rebuilt each time.
     */
    private void initData() {
        if (null != callback) {
            callback.onGetInfo(info);
        }
        new WebViewHelper().initWebView(webView);
        webView.clearCache(true);
        webView.loadUrl(HttpUrlManager.getQuestionViewFullUrl(quesId, "5", ebookId, directoryId, false, false));
        // Question type 5 hides the photo section, and imgAdapter then stays null unless an
        // earlier fetch created it.
        if (info.getQuestion().getQuestionType() == 5) {
            imgRecyclerView.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
        } else {
            imgAdapter = new UpPhotoAdapter(getActivity(), photoList);
            imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            imgAdapter.setListener(new UpPhotoAdapter.onDataChangeListener() {
                @Override
                public void onDataChange() {
                    hasUpLoadAnswer = 0;
                }
            });
            imgRecyclerView.setAdapter(imgAdapter);
            imgAdapter.setOnItemClickListener(this);
            // Removes the previous spacing decoration first. Otherwise every refetch would add
            // another one and widen the gaps.
            if (null != imgDecoration) {
                imgRecyclerView.removeItemDecoration(imgDecoration);
            }
            imgDecoration = new GridSpacingItemDecoration2(4, 12, true);
            imgRecyclerView.addItemDecoration(imgDecoration);
        }
        answerList.clear();
        photoList.clear();
        // Sizes answerList to the number of expected answers and fills it from the saved answers
        // by index. For example, 3 expected answers with a saved ["a"] give ["a", "", ""].
        for (int i = 0; i < info.getQuestion().getAnswer().size(); i++) {
            if (null != info.getQuestion().getMyAnswer() && info.getQuestion().getMyAnswer().size() > i) {
                answerList.add(info.getQuestion().getMyAnswer().get(i));
            } else {
                answerList.add("");
            }
        }
        logger.log("--->answerList.size=" + answerList.size());
        tkTadapter.notifyDataSetChanged();
        if (null != info.getQuestion().getMyImgAnswer()) {
            photoList.addAll(info.getQuestion().getMyImgAnswer());
            if (null != imgAdapter) {
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Joins answers and photos with "|", so ["a", "", "c"] becomes "a||c" and an empty list
     * becomes "". The result posts with type 3.
     */
    private void submitQuestion() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < answerList.size(); i++) {
            sb.append(answerList.get(i));
            if (i < answerList.size() - 1) {
                sb.append("|");
            }
        }
        StringBuffer sb2 = new StringBuffer();
        for (int i = 0; i < photoList.size(); i++) {
            sb2.append(photoList.get(i));
            if (i < photoList.size() - 1) {
                sb2.append("|");
            }
        }
        submitEbookQuestionAnswerRequest.setDirectoryId(directoryId);
        submitEbookQuestionAnswerRequest.setEbookId(ebookId);
        submitEbookQuestionAnswerRequest.setQuesId(quesId);
        submitEbookQuestionAnswerRequest.setAnswer(sb.toString());
        submitEbookQuestionAnswerRequest.setImgUrls(sb2.toString());
        submitEbookQuestionAnswerRequest.executePost();
    }

    /**
     * With a callback, an unsent answer is posted and the result arrives later through onSuccess
     * or onFailure; otherwise the callback gets true at once. Without a callback, only an unsent
     * answer is posted, and nothing reports back.
     */
    public void callSubmitQuestion(OnSubmitQuestionCallBack onSubmitQuestionCallBack) {
        mOnSubmitQuestionCallBack = onSubmitQuestionCallBack;
        if (null != mOnSubmitQuestionCallBack) {
            if (hasUpLoadAnswer == 0) {
                isMustCommit = true;
                submitQuestion();
            } else {
                mOnSubmitQuestionCallBack.onSubmit(true);
            }
        } else {
            if (hasUpLoadAnswer == 0) {
                submitQuestion();
            }
        }
    }

    /**
     * A position covered by the saved server images opens them in the picture pager. Otherwise
     * only the add slot at position photoList.size() opens the picker, and only while fewer than 7
     * photos exist. For example, with 4 photos, tapping position 4 allows 3 more.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        if (null != info.getQuestion().getMyImgAnswer() && info.getQuestion().getMyImgAnswer().size() > position) {
            PicturePagerInfo pagerInfo = new PicturePagerInfo();
            pagerInfo.setPosition(position);
            pagerInfo.setUrlList(info.getQuestion().getMyImgAnswer());
            UISkipUtils.startPicturePagerActivity(getActivity(), pagerInfo);
        } else {
            // 最多可选7张图片
            if ((photoList.size() == 0 && position == 0) || (photoList.size() < 7 && position == photoList.size())) {
                CameraCutImage.getInstances().selectMoreImage(getActivity(), 7 - photoList.size(), new CameraCutImage.OnCameraSelectImageListener() {
                    @Override
                    public void cameraSelectImage(List<String> list) {
                        // Reuses one uploadRequest for every file and resets its type and path
                        // before each executePost.
                        upLoadTotal = list.size();
                        if (upLoadTotal > 0) {
                            delayLoadDialog.show();
                        }
                        for (String subPath : list) {
                            uploadRequest.setRequestType(4);
                            uploadRequest.setFilePath(subPath);
                            uploadRequest.executePost();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adds the returned path to the photo list and marks the answer unsubmitted. It is
        // ignored if the question has not loaded yet. Other request codes go to CameraCutImage for
        // photo selection.
        if (requestCode == 50002) {
            if (resultCode == AppCompatActivity.RESULT_OK) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    logger.log("--->(null == info)=" + (null == info));
                    if (null != info) {
                        photoList.add(path);
                        hasUpLoadAnswer = 0;
                        imgAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only the flag changes here; submitQuestion later reads the text from answerList, the list
     * handed to TKTadapter.
     */
    @Override
    public void onDataChange(int position, String text) {
        hasUpLoadAnswer = 0;
    }
}
