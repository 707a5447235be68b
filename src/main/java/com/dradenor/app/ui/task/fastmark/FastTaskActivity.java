/*
 * Shows one quick-mark homework task. It loads the task by id, fills the header text and three
 * four-column image grids (question paper, student answers, reference answers), and in answering
 * mode lets the student add answer photos, edit and upload them, then submit. The int extra
 * "state" picks the mode: 1 shows an upload grid and a submit button, 2 shows a read-only answer
 * grid with the total and a score button, and any value other than 1 shows reference answers.
 * Every network request reports back to this activity as its ApiCallback, and onSuccess tells the
 * requests apart by the type number each one is given in init. Photo results return through
 * onActivityResult, and each upload's URL is appended to listAnswer, which the submit confirmation
 * joins and sends.
 */
package com.dradenor.app.ui.task.fastmark;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentFastTaskInfo;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.task.StudentFastTaskRequest;
import com.dradenor.app.api.http.request.task.SubmitFastTaskRequest;
import com.dradenor.app.api.http.request.task.SubmitTaskTimeRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.itemadapter.UpPhotoAdapter;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.DateTimeUtils;
import com.dradenor.app.utils.ImageEditorUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.camera.CameraCutImage;
import com.dradenor.app.utils.permission.PermissionsManager;
import com.dradenor.app.widget.popup.FastTaskScorePopup;
import com.dradenor.app.widget.popup.HintPopUp;
import com.dradenor.app.widget.titlebar.SubjectTitleRightbtnBar;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import com.dradenor.app.manager.MessageCenter;
import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:极速做题
 */
public class FastTaskActivity extends BaseActivity implements View.OnClickListener, ApiCallback, HintPopUp.CancleOrConfirmListener, MessageCenter.MessageListener, FastTaskScorePopup.OnConfirmClicked {
    @BindView(R.id.subject_title_right_bar)
    public SubjectTitleRightbtnBar titleBar;

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.title_name_tv)
    public TextView titleNameTv;

    @BindView(R.id.subject_tv)
    public TextView subjectTv;

    @BindView(R.id.teacher_tv)
    public TextView teacherTv;

    @BindView(R.id.pushtime_tv)
    public TextView pushtimeTv;

    @BindView(R.id.total_lin)
    public LinearLayout totalLin;


    @BindView(R.id.total_tv)
    public TextView totalTv;

    @BindView(R.id.recycler_view_subject)
    public RecyclerView recyclerViewSubject;

    @BindView(R.id.recycler_view_answer)
    public RecyclerView recyclerViewAnswer;

    @BindView(R.id.recycler_view_reference_answer)
    public RecyclerView recyclerViewReferenceAnswer;

    @BindView(R.id.reference_answer_lin)
    public LinearLayout refAnswerLin;

    @BindView(R.id.back_btn)
    public Button backBtn;

    @BindView(R.id.submit_btn)
    public Button submitBtn;

    /**
     * Task passed in under the "info" extra. Its id keys every request, and its state and answer
     * time drive the timer, so it must be present before init runs.
     */
    public TaskListInfo taskListInfo;

    /**
     * Score-detail popup, rebuilt on each press of the right title button.
     */
    public FastTaskScorePopup popup;

    /**
     * Grids for paper and reference images. Each adapter holds the same list instance that
     * onSuccess fills, so adding to the list and notifying the adapter is enough to refresh.
     */
    public ZGCardListAdapter subjectListAdapter, refAnswerListAdapter;
    /**
     * Editable answer grid, created only when state is 1 and null otherwise.
     */
    public UpPhotoAdapter answerImgAdapter;

    /**
     * Read-only answer grid, created only when state is 2 and null otherwise.
     */
    public ZGCardListAdapter answerListAdapter;

    /**
     * Loaded task detail. It stays null until the type-1 request succeeds, and both showPopup and
     * the 50002 result path depend on it.
     */
    public StudentFastTaskInfo studentFastTaskInfo;

    /**
     * Per-question score rows copied from the loaded task and shown in the score popup.
     */
    public List<StudentFastTaskInfo.answerDetails> answerDetailsList = new ArrayList<>();

    public List<String> listPaper = new ArrayList<>();
    /**
     * Answer image paths or URLs. Server-loaded answers, directly added file paths and newly
     * uploaded URLs are all appended here, and confirm joins this list for submission.
     */
    public List<String> listAnswer = new ArrayList<>();
    public List<String> listRefAnswer = new ArrayList<>();

    public HintPopUp hintPopUp;

    /**
     * Count of uploads still outstanding. Each successful upload decrements it, and the loading
     * dialog is dismissed when it reaches zero.
     */
    public int upLoadTotal;

    /**
     * Screen mode from the "state" extra, defaulting to 0 when the extra is absent; init sets up
     * modes 1 and 2 differently.
     */
    public int state;


    /**
     * Shared loading dialog. onStart shows it for uploads, and it is dismissed on every success
     * and failure.
     */
    public LoadingDialog delayLoadDialog;
    /**
     * Result code returned to the caller after a successful submit, so the caller can tell a
     * submit apart from the RESULT_OK sent when leaving through the timer's back button.
     */
    public static final int SUBMIT_SUCCESS = 696;

    public StudentFastTaskRequest studentFastTaskRequest;


    /**
     * Request objects are created once and reused. init gives each a distinct request type so that
     * callbacks can be routed.
     */
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();

    public SubmitFastTaskRequest submitFastTaskRequest = new SubmitFastTaskRequest();

    public SubmitTaskTimeRequest submitTaskTimeRequest = new SubmitTaskTimeRequest();

    /**
     * Built in init with the screen size. It drives photo picking, capture and editing, whose
     * results come back as request codes 7, 8 and 9.
     */
    public ImageEditorUtils imageEditorUtils;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_task);
        // Both extras are read before init because init dereferences taskListInfo straight away.
        taskListInfo = getIntent().getParcelableExtra("info");
        state = getIntent().getIntExtra("state", 0);
        init();
    }
    private void init() {
        MessageCenter.register(this);
        delayLoadDialog = new LoadingDialog(this);
        // Pull-to-refresh is disabled. The layout's id still serves as the anchor for the submit
        // popup.
        swipeRefreshLayout.setEnabled(false);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        imageEditorUtils = new ImageEditorUtils(this, dm.widthPixels, dm.heightPixels);
        hintPopUp = new HintPopUp(FastTaskActivity.this);
        // Confirmation prompt asking whether to submit the homework, noting that it cannot be
        // changed afterwards. Its buttons call back into cancel and confirm below.
        hintPopUp.setStringContent("是否提交作业（提交之后不可再更改）");
        hintPopUp.setStringCancel("取消");
        hintPopUp.setStringConfirm("确认");
        hintPopUp.setStringTitle("");
        hintPopUp.setCancleOrConfirmListener(this);
        // Remaining answer time in seconds, converted from the task's stored answer time. It is
        // used only if the countdown starts below.
        int time = DateTimeUtils.formatSecond(taskListInfo.getAnswerTime());
        // Answering mode: no score button, submit button visible, total hidden.
        if (state == 1) {
            titleBar.setImageBtnGone();
            submitBtn.setVisibility(View.VISIBLE);
            totalLin.setVisibility(View.GONE);
        }
        // Review mode: the score button is wired to onClick, and the total row shows a placeholder
        // that onSuccess later replaces with the loaded score.
        if (state == 2) {
            submitBtn.setVisibility(View.GONE);
            titleBar.setImageBteVisible();
            titleBar.setImageBtn(R.mipmap.icon_fast_score, this);
            totalLin.setVisibility(View.VISIBLE);
            totalTv.setText("15分");
        }
        titleBar.setTvBtnGone();
        titleBar.setTvCardGone();

        // Only a task in the pending state gets a running timer, and its back button reports the
        // answer time before closing.
        if (taskListInfo.getState().equals("待完成")) {
            titleBar.setTimer(time, null);
            titleBar.startTimer();
            titleBar.findViewById(R.id.back_ibtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitTime();
                    // Closing is postponed 500 ms so that it follows the time-report post.
                    // RESULT_OK tells the caller the screen closed without a submit.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 500L);
                }
            });
        } else {
            titleBar.setTimeGone();
        }
        // Records the current time as the exam start time in the shared store, in every mode.
        LoadStore.getInstances().setExamStartTime(System.currentTimeMillis());
        titleBar.setTvBtnListener(this);
        titleBar.setTv2BtnListener(this);

        // Adapters are created before the load request fires so that onSuccess can notify them.
        // Which answer adapter exists depends on state.
        subjectListAdapter = new ZGCardListAdapter(getApplicationContext(), listPaper, false);
        if (state == 1) {
            answerImgAdapter = new UpPhotoAdapter(this, listAnswer);
        } else if (state == 2) {
            answerListAdapter = new ZGCardListAdapter(getApplicationContext(), listAnswer, false);
        }
        refAnswerListAdapter = new ZGCardListAdapter(getApplicationContext(), listRefAnswer, false);
        //题目
        recyclerViewSubject.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerViewSubject.setAdapter(subjectListAdapter);
        subjectListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                // The size check ignores taps on positions without an image. Otherwise the full
                // paper list opens in the picture viewer at the tapped index.
                if (listPaper.size() > position) {
                    PicturePagerInfo info = new PicturePagerInfo();
                    info.setPosition(position);
                    info.setUrlList(listPaper);
                    UISkipUtils.startPicturePagerActivity(FastTaskActivity.this, info);
                }
            }
        });
        //答题卡
        recyclerViewAnswer.setLayoutManager(new GridLayoutManager(this, 4));
        if (state == 1) {
            recyclerViewAnswer.setAdapter(answerImgAdapter);
            answerImgAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                    if (listAnswer.size() > position) {
                        PicturePagerInfo info = new PicturePagerInfo();
                        info.setPosition(position);
                        // The whole answer list is handed to the viewer, opened at the tapped
                        // image.
                        info.setUrlList(listAnswer);
                        UISkipUtils.startPicturePagerActivity(FastTaskActivity.this, info);
                    } else {
                        // A tap past the last stored image starts the image editor's flow instead
                        // of the viewer.
                        imageEditorUtils.init();
                    }
                }
            });
            answerImgAdapter.setOnDataRemoveListener(new UpPhotoAdapter.OnDataRemoveListener() {
                @Override
                public void onDtataRemove(int position) {
                    // Redraws the grid after the adapter reports a removal.
                    answerImgAdapter.notifyDataSetChanged();
                }
            });
        } else if (state == 2) {
            recyclerViewAnswer.setAdapter(answerListAdapter);

            answerListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                    if (listAnswer.size() > position) {
                        PicturePagerInfo info = new PicturePagerInfo();
                        info.setPosition(position);
                        info.setUrlList(listAnswer);
                        UISkipUtils.startPicturePagerActivity(FastTaskActivity.this, info);
                    }
                }
            });
        }
        //参考答案
        if (state != 1) {
            // Any state other than 1, including the default 0, shows reference answers. They stay
            // hidden while answering.
            refAnswerLin.setVisibility(View.VISIBLE);
            recyclerViewReferenceAnswer.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerViewReferenceAnswer.setAdapter(refAnswerListAdapter);
            refAnswerListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                    if (listRefAnswer.size() > position) {
                        PicturePagerInfo info = new PicturePagerInfo();
                        info.setPosition(position);
                        info.setUrlList(listRefAnswer);
                        UISkipUtils.startPicturePagerActivity(FastTaskActivity.this, info);
                    }
                }
            });
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain close: it sends no time report and leaves the result at its default.
                finish();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission always goes through the confirmation popup, and confirm does the
                // actual send.
                hintPopUp.showPopup(R.id.refresh_layout);
            }
        });

        // Request types 1 to 4 mark the task load, submit, time report and image upload. onSuccess
        // and onStart switch on these values.
        submitFastTaskRequest.setOnResponseListener(this);
        submitFastTaskRequest.setRequestType(2);
        submitTaskTimeRequest.setRequestType(3);
        submitTaskTimeRequest.setOnResponseListener(this);
        uploadRequest.setRequestType(4);
        uploadRequest.setOnResponseListener(this);
        studentFastTaskRequest = new StudentFastTaskRequest();
        studentFastTaskRequest.setRequestType(1);
        studentFastTaskRequest.setStudentTaskId(taskListInfo.getId());
        studentFastTaskRequest.setOnResponseListener(this);
        // The load is fired last, after every adapter and listener is in place.
        studentFastTaskRequest.executePost();
    }

    private void showPopup() {
        // Titles the popup with the task title plus a score-details suffix. It requires
        // studentFastTaskInfo to be loaded already.
        popup = new FastTaskScorePopup(this, answerDetailsList, -1, studentFastTaskInfo.getTitle() + "作业的分数详情");
        popup.setOnConfirmListenner(this);
        popup.showPopup(titleBar);
    }

    /**
     * Reports the timer's answer time for this task. Its success is routed as type 3.
     */
    private void submitTime() {
        submitTaskTimeRequest.setStudentTaskId(taskListInfo.getId());
        submitTaskTimeRequest.setAnswerTime(titleBar.getSubmitTime());
        submitTaskTimeRequest.executePost();
    }

    @Override
    public void cancel() {
        hintPopUp.dismissPopup();
    }

    @Override
    public void confirm(String s) {
        hintPopUp.dismissPopup();
        // Joins the answers with a pipe, skipping the separator after the last item. For example,
        // [a.jpg, b.jpg, c.jpg] gives "a.jpg|b.jpg|c.jpg".
        StringBuffer stringBuffer = new StringBuffer();
        if (listAnswer != null) {
            for (int i = 0; i < listAnswer.size(); i++) {
                stringBuffer.append(listAnswer.get(i));
                if (i < listAnswer.size() - 1) {
                    stringBuffer.append("|");
                }
            }
        }
        // An empty answer list is rejected with a toast saying the answer cannot be empty, and
        // nothing is sent.
        if (listAnswer != null && listAnswer.size() > 0) {
            submitFastTaskRequest.setAnswerImages(stringBuffer.toString());
            // The timer's answer time is sent along with the images, and success comes back as
            // type 2.
            submitFastTaskRequest.setAnswerTime(titleBar.getSubmitTime());
            submitFastTaskRequest.setStudentTaskId(taskListInfo.getId());
            submitFastTaskRequest.executePost();
        } else {
            Toast.makeText(this, "答案不能为空", Toast.LENGTH_SHORT).show();
        }
    }


    public void editImage(Bitmap imgBitmap) {
        imageEditorUtils.editImageClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 50002 delivers a ready file path, which is added directly without
        // uploading. This only happens once the task has loaded and in answering mode. Every other
        // request code is first offered to CameraCutImage.
        if (requestCode == 50002) {
            if (resultCode == RESULT_OK) {
                String filePath = data.getStringExtra("path");
                if (!TextUtils.isEmpty(filePath) && studentFastTaskInfo != null && answerImgAdapter != null) {

                    listAnswer.add(filePath);
                    answerImgAdapter.notifyDataSetChanged();

                }
            }
        } else
            CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);

        // Separately from the branch above, successful results for codes 7 to 9 step through the
        // edit-then-upload flow.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //用返回的图片路径进入编辑
                case 7:
                    String picturePath = data.getStringExtra("imgPath");
                    imageEditorUtils.editImageClick(picturePath);
                    break;
                //用拍照保存的 photoURI 进入编辑
                case 8:
                    // Uses the URI the editor stored when it launched the camera, so the capture
                    // must have been started through imageEditorUtils.
                    imageEditorUtils.editImageClick(imageEditorUtils.photoURI.getPath());
                    break;
                //编辑图片完毕后返回，上传编辑后的图片或原图
                case 9:
                    String editImagePath = data.getStringExtra("extra_output");
                    String filePath;
                    if (!data.getBooleanExtra("image_is_edit", false)) {
                        //没编辑，上传原图
                        filePath = data.getStringExtra("file_path");
                    } else {
                        //编辑过，editImagePath是新路径
                        filePath = editImagePath;
                    }
                    // The chosen path is uploaded. The resulting URL reaches listAnswer only when
                    // the type-4 success arrives.
                    uploadRequest.setFilePath(filePath);
                    uploadRequest.executePost();
                    break;
            }
        }
    }

    @Override
    @OnClick(R.id.right_ibtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_ibtn: {
                showPopup();
                break;
            }
        }
    }


    @Override
    public void onMessage(int msgId, @Nullable Bundle param) {
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener registered at the start of init, so the message center stops
        // calling this activity.
        MessageCenter.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Any successful response closes the loading dialog first.
        if (delayLoadDialog != null) {
            delayLoadDialog.dismiss();
        }
        // Routes on the request type set in init.
        switch (response.getLength()) {
            case 1:
                studentFastTaskInfo = (StudentFastTaskInfo) response.getData();
                if (studentFastTaskInfo != null) {

                    // Copies the arrays and the detail list into the lists the adapters and popup
                    // already hold. Each getter must return non-null here.
                    for (int i = 0; i < studentFastTaskInfo.getAnswerImage().length; i++) {
                        listAnswer.add(studentFastTaskInfo.getAnswerImage()[i]);
                    }
                    for (int i = 0; i < studentFastTaskInfo.getPaperImage().length; i++) {
                        listPaper.add(studentFastTaskInfo.getPaperImage()[i]);
                    }
                    for (int i = 0; i < studentFastTaskInfo.getPaperAnswerImage().length; i++) {
                        listRefAnswer.add(studentFastTaskInfo.getPaperAnswerImage()[i]);
                    }
                    for (int i = 0; i < studentFastTaskInfo.getAnswerDetails().size(); i++) {
                        answerDetailsList.add(studentFastTaskInfo.getAnswerDetails().get(i));
                    }
                    titleNameTv.setText(studentFastTaskInfo.getTitle());
                    subjectTv.setText(studentFastTaskInfo.getSubject());
                    teacherTv.setText(studentFastTaskInfo.getTeacherName());
                    pushtimeTv.setText(studentFastTaskInfo.getLimitTime());
                    // Overwrites the placeholder total set for review mode.
                    totalTv.setText(studentFastTaskInfo.getScore());

                    subjectListAdapter.notifyDataSetChanged();
                    // Only the answer adapter created for the current mode is notified. In state 0
                    // neither answer adapter exists.
                    if (state == 1) {
                        answerImgAdapter.notifyDataSetChanged();
                    } else if (state == 2) {
                        answerListAdapter.notifyDataSetChanged();
                        refAnswerListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                delayLoadDialog.dismiss();
                ToastUtils.show("作业已提交");
                // Posts message 1005 to the message center, then returns SUBMIT_SUCCESS to the
                // caller and closes.
                MessageCenter.post(1005, null);
                setResult(SUBMIT_SUCCESS);
                finish();
                break;
            case 3:
                // A time-report success only posts the same 1005 message. The screen stays open
                // until the delayed finish runs.
                MessageCenter.post(1005, null);
                break;
            case 4:
                // Each finished upload lowers the outstanding count and appends the URL from the
                // response data to the answer grid.
                upLoadTotal --;
                if (upLoadTotal == 0) {
                    delayLoadDialog.dismiss();

                }
                String url = (String) response.getData();
                listAnswer.add(url);
                answerImgAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Any failed request closes the dialog and shows the server's message.
        delayLoadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onStart(ApiResponse response) {
        // Only uploads show the dialog, and it is not shown again if it is already visible.
        if (response.getLength() == 4) {
            if (!delayLoadDialog.isShowing()) {
                delayLoadDialog.setLoadingMessage("正在上传图片...");
                delayLoadDialog.show();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 拦截系统的权限管理，自定义权限管理类
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onFaskTaskConfirm(String etScore) {
    }
}
