/*
 * Shows one subjective question whose answer is a set of uploaded images: the question body loads
 * in a WebView, and the answer images show in a four-column grid where more can be picked, edited
 * and uploaded. Picking and editing run through imageEditorUtils and onActivityResult, which end
 * in a type 4 upload request whose returned URL is appended to the question's image list.
 * hasUpLoadAnswer is the shared state: -1 untouched, 0 changed since the last submit, 1 submitted.
 * Pending changes go out as a type 3 request from the next button or when the page stops being
 * visible, and a successful submit from the button advances to the next question.
 */
package com.dradenor.app.ui.task.answers.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.task.SubmitErrQuesRequest;
import com.dradenor.app.api.http.request.task.SubmitQuestionRequest;
import com.dradenor.app.ui.itemadapter.UpPhotoAdapter;
import com.dradenor.app.utils.ImageEditorUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.camera.CameraCutImage;
import com.dradenor.app.utils.permission.PermissionsManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import com.dradenor.app.ui.itemadapter.mine.GridSpacingItemDecoration2;
import app.util.ToastUtils;
import app.util.WebViewHelper;

import java.util.ArrayList;

public class ZGTopicSingFragment extends BaseTaskFragment
        implements WebViewHelper.ProgressListener, BaseRecyclerAdapter.OnItemClickListener {
    @BindView(R.id.suject_num_tv)
    public TextView sujectNumTv;
    @BindView(R.id.subject_details_tv__)
    public TextView subjectDetailsTv;
    @BindView(R.id.title_type)
    public TextView titleType;
    @BindView(R.id.collect_iv)
    public ImageView collectIv;
    @BindView(R.id.web_content)
    public WebView webContent;
    @BindView(R.id.img_recycler_view)
    public RecyclerView imgRecyclerView;
    @BindView(R.id.upper_btn)
    public Button upperBtn;
    @BindView(R.id.next_btn)
    public Button nextBtn;
    public boolean isPrepared;
    public boolean isFirstLoad = true;
    public UpPhotoAdapter imgAdapter;
    public ImageEditorUtils imageEditorUtils;
    public LoadingDialog delayLoadDialog;
    /**
     * Answer state: -1 before any change, 0 when images were added or changed and not yet
     * submitted, 1 after a submit succeeded; only 0 makes the next button or leaving the page
     * submit.
     */
    public int hasUpLoadAnswer = -1;
    /**
     * Used when type is -1; it and errQuesRequest are both tagged request type 3 in onViewCreated,
     * so their responses share one branch in onStart and onSuccess.
     */
    public SubmitQuestionRequest submitQuestionRequest = new SubmitQuestionRequest();
    /**
     * Tagged request type 4 just before each post in onActivityResult; its success data is taken
     * as the uploaded image's URL.
     */
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();
    public SubmitErrQuesRequest errQuesRequest = new SubmitErrQuesRequest();
    public int upLoadTotal;


    /**
     * Uses type -1, which makes submitQuestion send the plain task answer request.
     */
    public static ZGTopicSingFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo) {
        return newInstance(listBeen, taskListInfo, -1);
    }

    public static ZGTopicSingFragment newInstance(ArrayList<TaskListInfo.QuestionIdListBean> listBeen, TaskListInfo taskListInfo, int type) {
        ZGTopicSingFragment f = new ZGTopicSingFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("listBeen", listBeen);
        args.putParcelable("taskListInfo", taskListInfo);
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zgtopic_sing;
    }

    @Override
    public void onDataLoadComplete() {
        titleType.setText(info.getQuestion().getQuestionTypeName());
        webContent.clearCache(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // The setting exists only from API 21, hence the guard.
            webContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A type of 0 or below loads the task's question page by student task id and question id
        // and hides the collect icon; positive types load by the first list entry's id, with type
        // 1 passing two extra arguments.
        if (type <= 0) {
            collectIv.setVisibility(View.GONE);
            String getTaskQuestionViewUrl = HttpUrlManager.getTaskQuestionViewUrl + "?studentTaskId=" + taskListInfo.getId() + "&quesId=" + info.getQuestion().getQuesId();
            logger.log("--->url=" + getTaskQuestionViewUrl);
            webContent.loadUrl(getTaskQuestionViewUrl);
        } else {
            if (type == 1) {
                webContent.loadUrl(HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), String.valueOf(type),
                        "", "", false, false, "0", "1"));
            } else {
                String url = HttpUrlManager.getQuestionViewFullUrl(listBeen.get(0).getId(), String.valueOf(type),
                        "", "", false, false);
                logger.log("--->url=" + url);
                webContent.loadUrl(url);
            }
        }
        imgAdapter = new UpPhotoAdapter(getContext(), info.getQuestion().getMyImgAnswer());
        // Any change reported by the adapter marks the answer as pending, so it will be submitted
        // later.
        imgAdapter.setListener(new UpPhotoAdapter.onDataChangeListener() {
            @Override
            public void onDataChange() {
                hasUpLoadAnswer = 0;
            }
        });

        imgRecyclerView.setAdapter(imgAdapter);
        imgAdapter.setOnItemClickListener(this);
        imgAdapter.notifyDataSetChanged();

    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }

    @Override
    public void onFailure(ApiResponse response) {
        super.onFailure(response);
        ToastUtils.show(response.getMessage());
        // Dismisses the loading dialog for a failed upload or submit alike.
        delayLoadDialog.dismiss();
    }

    @Override
    public void onStart(ApiResponse response) {
        super.onStart(response);

        // Type 4 is an image upload, and its dialog is not shown again if one is already up. Type
        // 3 is an answer submit and shows a dialog only when the page is visible and the next
        // button's label is not 下一题, the same case in which onSuccess advances.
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
        // After a submit, only the case where the label is not 下一题 dismisses the dialog and, if
        // visible, moves on; a submit made while hidden just records state 1.
        if (response.getRequestType() == 3) {
            hasUpLoadAnswer = 1;
            logger.log("submit success");
            if (!TextUtils.equals(getViewStr(nextBtn), "下一题")) {
                delayLoadDialog.dismiss();
                if (getUserVisibleHint()) {
                    nextQuestion();
                }
            }
        } else if (response.getRequestType() == 4) {
            delayLoadDialog.dismiss();
            // The upload response data is cast to String and stored as the new image entry, which
            // again leaves the answer pending.
            info.getQuestion().getMyImgAnswer().add((String) response.getData());
            hasUpLoadAnswer = 0;
            imgAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.upper_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upper_btn:
                preQuestion();
                break;
            case R.id.next_btn: {
                // Submits only when there are unsubmitted changes and the label is not 下一题;
                // otherwise it moves straight on, so an untouched or already submitted answer is
                // not sent again.
                if (!TextUtils.equals(getViewStr(nextBtn), "下一题") && hasUpLoadAnswer == 0) {
                    submitQuestion();
                } else {
                    nextQuestion();
                }
            }
            break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 获取屏幕像素等
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        imageEditorUtils = new ImageEditorUtils(getActivity(), displayMetrics.widthPixels, displayMetrics.heightPixels);
        WebViewHelper webViewHelper = new WebViewHelper();
        webViewHelper.initWebView(webContent);
        webViewHelper.setProgressListener(this);
        // There is no previous question when the first list entry's current number is 0.
        if (listBeen.get(0).getCurrentQuestionNumber() == 0) {
            upperBtn.setVisibility(View.GONE);
        }

        submitQuestionRequest.setRequestType(3);
        submitQuestionRequest.setOnResponseListener(this);
        errQuesRequest.setRequestType(3);
        errQuesRequest.setOnResponseListener(this);

        // onStart, onSuccess and onFailure all use delayLoadDialog, so it must exist before any
        // request is executed.
        delayLoadDialog = new LoadingDialog(getContext());
        uploadRequest.setOnResponseListener(this);
        // 设置九宫图样式
        imgRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        imgRecyclerView.addItemDecoration(new GridSpacingItemDecoration2(4, 10, true));

    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
        // A position below the image count opens the picture viewer at that image. A position
        // equal to the count starts picking a new image, but only while fewer than 7 images exist:
        // with 3 images position 3 starts picking, with 7 images position 7 does nothing. The size
        // 0, position 0 case is also covered by the second test.
        if (info.getQuestion().getMyImgAnswer().size() > position) {
            PicturePagerInfo pagerInfo = new PicturePagerInfo();
            pagerInfo.setPosition(position);
            pagerInfo.setUrlList(info.getQuestion().getMyImgAnswer());
            UISkipUtils.startPicturePagerActivity(getActivity(), pagerInfo);
        } else if ((info.getQuestion().getMyImgAnswer().size() == 0 && position == 0)
                || (info.getQuestion().getMyImgAnswer().size() < 7 && position == info.getQuestion().getMyImgAnswer().size())) {
            imageEditorUtils.init();
        }
    }

    //申请动态权限后回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the results to the PermissionsManager singleton.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request 50001 returns a path for a question id, and the path is added only when that id
        // matches this fragment's question, so a result for another question is ignored. Every
        // other request code is first given to CameraCutImage.
        if (requestCode == 50001) {
            if (resultCode == Activity.RESULT_OK) {
                String quesId = data.getStringExtra("quesId");

                if (quesId.equals(info.getQuestion().getQuesId())) {
                    String endPath = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(endPath)) {
                        logger.log("--->(null == info)=" + (null == info));
                        if (info != null) {
                            info.getQuestion().getMyImgAnswer().add(endPath);
                            hasUpLoadAnswer = 0;
                            imgAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } else {
            CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
        }
        // Separately from the branch above, codes 7, 8 and 9 drive the edit and upload chain: 7
        // takes the path from the result's imgPath extra, 8 from imageEditorUtils.photoURI, both
        // open it for editing, and 9 uploads the editor's output.
        if (resultCode == Activity.RESULT_OK) {
            String endPath;
            switch (requestCode) {
                case 7:
                    endPath = data.getStringExtra("imgPath");
                    imageEditorUtils.editImageClick(endPath);
                    break;
                case 8: {
                    endPath = imageEditorUtils.photoURI.getPath();
                    imageEditorUtils.editImageClick(endPath);
                }
                break;
                case 9: { // 图片编辑完成，上传图片
                    String finalPath = data.getStringExtra("extra_output");
                    boolean isEdit = data.getBooleanExtra("image_is_edit", false);
                    // When the editor reports no edit, the untouched file_path is uploaded instead
                    // of extra_output.
                    if (!isEdit) {
                        finalPath = data.getStringExtra("file_path");
                    }
                    uploadRequest.setRequestType(4);
                    uploadRequest.setFilePath(finalPath);
                    uploadRequest.executePost();
                }
                break;

            }

        }
    }

    private void submitQuestion() {
        // Joins the image URLs with '|' and no trailing separator, e.g. [a.jpg, b.jpg] gives
        // "a.jpg|b.jpg" and an empty list gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < info.getQuestion().getMyImgAnswer().size(); i++) {
            sb.append(info.getQuestion().getMyImgAnswer().get(i));
            if (i < info.getQuestion().getMyImgAnswer().size() - 1) {
                sb.append("|");
            }
        }
        // Type -1 sends the normal task answer; any other type sends errQuesRequest with that type
        // and a subject id taken from the first question list entry, or "0" when that entry is
        // null.
        if (type == -1) {
            submitQuestionRequest.setStudentTaskId(taskListInfo.getId());
            submitQuestionRequest.setQuesId(info.getQuestion().getQuesId());
            submitQuestionRequest.setImgUrls(sb.toString());
            submitQuestionRequest.executePost();

        } else {
            errQuesRequest.setType(type);
            errQuesRequest.setStudentTaskId(taskListInfo.getId());
            errQuesRequest.setQuesId(info.getQuestion().getQuesId());
            errQuesRequest.setImgUrls(sb.toString());
            if (taskListInfo.getQuestionIdList().get(0) != null) {
                errQuesRequest.setSubjectId(taskListInfo.getQuestionIdList().get(0).getSubjectId());
            } else {
                errQuesRequest.setSubjectId("0");
            }
            errQuesRequest.executePost();
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logger.log("hasUpLoadAnswer-->" + hasUpLoadAnswer);
        // 离开页面时提交尚未提交的答案
        if (!isVisibleToUser) {
            if (hasUpLoadAnswer == 0) {
                submitQuestion();
            }
        }
    }
}
