/*
 * Runs the answer-sheet screen for one student task, from loading the questions to the final
 * submission. Request 1 loads the sheet, tags each question with a card type by its question type,
 * and shows them through the adapter. Answers typed, chosen or photographed are stored on the
 * shared Sheet objects, and each is flagged as changed. Back, a number tap or Next sends only the
 * changed sheets as one JSON batch (request 4). After that the screen either closes, or it fetches
 * the answer count (request 6) and asks for confirmation before submitting the task (request 3)
 * with the seconds counted by the timer.
 */
package com.dradenor.app.ui.task.answers;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.answer.AnswerSheetInfo;
import com.dradenor.app.api.data.task.answer.BatchSubQuestionInfo;
import com.dradenor.app.api.data.task.answer.SubmitAnswerCountInfo;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.errorcollect.CheckUsableRequest;
import com.dradenor.app.api.http.request.task.AnswerTaskSheetRequest;
import com.dradenor.app.api.http.request.task.BatchSubmitQuestionRequest;
import com.dradenor.app.api.http.request.task.GetSubmitAnswerCountRequest;
import com.dradenor.app.api.http.request.task.SubmitTaskRequest;
import com.dradenor.app.ui.mine.mybasicauthority.MyBasicAuthorityActivity;
import com.dradenor.app.ui.task.answers.adapter.TaskAnswersCardAdapter;
import com.dradenor.app.ui.task.base.BaseBaseTaskCardInfo;
import com.dradenor.app.ui.task.base.BaseTaskCardEnum;
import com.dradenor.app.utils.DateTimeUtils;
import com.dradenor.app.utils.FileUtils;
import com.dradenor.app.utils.ImageEditorUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.camera.CameraCutImage;
import com.dradenor.app.utils.permission.PermissionsManager;
import com.dradenor.app.widget.crop.CropImage;
import com.dradenor.app.widget.popup.BatchAnswerPopup;
import com.dradenor.app.widget.popup.HintPopUp;
import com.dradenor.app.widget.popup.LXTPopup;
import com.lorvatia.library.base.activity.BaseSwipeTableActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.manager.MessageCenter;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance is the listener for every API request, adapter event, popup callback and
 * MessageCenter message on this screen, so the callbacks below share the fields declared here.
 */
public class TaskAnswersCardActivity extends BaseSwipeTableActivity<BaseBaseTaskCardInfo> implements
        ApiCallback, TaskAnswersCardAdapter.OnUpImageListener, TaskAnswersCardAdapter.LXItemClickListener,
        LXTPopup.OnConfirmClicked, HintPopUp.CancleOrConfirmListener,BatchAnswerPopup.BatchAnswerItemClickListener, MessageCenter.MessageListener {
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.base_id)
    public RelativeLayout baseId;

    /**
     * Built over the base class's arrayList, so changes to that list show once
     * notifyDataSetChanged or notifyItemChanged is called.
     */
    public TaskAnswersCardAdapter adapter;
    public TaskListInfo info;
    /**
     * Elapsed seconds, seeded from the "time" intent extra and raised by one each second by the
     * timer task; submitted as the answer time.
     */
    public int time;
    /**
     * Chooses what follows a successful batch save: false closes the screen, true goes on to the
     * count request and the submit confirmation.
     */
    public boolean needSubmitTask;
    /**
     * Stays null until request 1 succeeds; its sheet list holds the same Sheet objects that
     * arrayList holds, so edits through either are seen by both.
     */
    public AnswerSheetInfo answerSheetInfo;
    public String studentTaskId;
    /**
     * Adapter position of the sheet that an uploaded image URL is appended to when request 2
     * succeeds.
     */
    public int targetPhotoPositon;
    public SubmitTaskRequest submitTaskRequest = new SubmitTaskRequest();
    public AnswerTaskSheetRequest answerSheetRequest = new AnswerTaskSheetRequest();
    /**
     * onRefresh loads the sheet only while this is true.
     */
    public boolean isFirstLoad = true;
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();
    /**
     * Decremented on each successful upload; the loading dialog is dismissed only when it reaches
     * exactly zero.
     */
    public int upLoadTotal;
    public LoadingDialog delayLoadDialog;
    public BatchSubmitQuestionRequest batchSubmitQuestionRequest = new BatchSubmitQuestionRequest();
    /**
     * Refilled in place by lxItemClick rather than replaced; this is the list object handed to
     * LXTPopup in onCreate.
     */
    public List<Boolean> list = new ArrayList<>();
    public LXTPopup popup;
    public Timer timer = new Timer();
    public TimerTask task;
    /**
     * Adapter position of the type-6 sheet whose blank was tapped; read back in onConfirm.
     */
    public int targetLXPosition;
    /**
     * Index of the tapped blank inside that sheet's answer list.
     */
    public int targetLXPosition2;
    public HintPopUp hintPopUp;
    public CheckUsableRequest checkUsableRequest = new CheckUsableRequest();
    public boolean flag = false;
    /**
     * -1 means no question was picked; zero or more makes the screen return result code 100 with
     * this value as the "position" extra.
     */
    public int returnQuestionPosition = -1;
    public BatchAnswerPopup answerPopup;
    public GetSubmitAnswerCountRequest getSubmitAnswerCountRequest = new GetSubmitAnswerCountRequest();
    /**
     * Starts as an empty instance, so confirm can read it even before request 6 has answered.
     */
    public SubmitAnswerCountInfo submitAnswerCountInfo = new SubmitAnswerCountInfo();
    public String tips = "";

    /**
     * Result code set after the task is submitted, so the caller can tell a submission from a
     * plain close.
     */
    public static final int SUBMIT_SUCCESS = 696;
    /**
     * Set by takePicture; onActivityResult accepts a camera result only if this file exists with
     * non-zero length.
     */
    public File takeImageFile;
    public ImageEditorUtils imageEditorUtils;
    /**
     * Request code for the camera intent started from the batch-answer popup.
     */
    public static final int OPEN_CAMARA = 1001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = getIntent().getParcelableExtra("info");
        time = getIntent().getIntExtra("time", 0);
        // Runs on the Timer's own thread and only increments time.
        task = new TimerTask() {
            @Override
            public void run() {
                time++;
            }

        };
        // Without task info there is nothing to load, so the screen closes before the layout is
        // set and before the timer is scheduled.
        if (info == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_task_answers_card);
        // First tick after one second, then one every second until onDestroy cancels the timer.
        timer.schedule(task, 1000, 1000);
        studentTaskId = info.getId();
        // The numbers 1, 2, 3, 4 and 6 tag each request; onStart, onSuccess and onFailure switch
        // on the same values to tell the responses apart.
        answerSheetRequest.setRequestType(1);
        answerSheetRequest.setOnResponseListener(this);
        uploadRequest.setRequestType(2);
        uploadRequest.setOnResponseListener(this);
        submitTaskRequest.setRequestType(3);
        submitTaskRequest.setOnResponseListener(this);
        batchSubmitQuestionRequest.setRequestType(4);
        batchSubmitQuestionRequest.setOnResponseListener(this);
        getSubmitAnswerCountRequest.setRequestType(6);
        getSubmitAnswerCountRequest.setOnResponseListener(this);
        answerPopup = new BatchAnswerPopup(this);
        answerPopup.setBatchAnswerItemClickListener(this);
        navigationView.setTitle("答题卡");
        titleTv.setText(info.getTitle());
        // The right title button opens the batch-answer popup, anchored on that button.
        navigationView.setRightButton("批量答题", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerPopup.showPopup(navigationView.getTxtBtn());
            }
        });
        // The title back button saves changed answers without submitting; the screen closes in the
        // save callbacks.
        navigationView.findViewById(R.id.back_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needSubmitTask = false;
                batcnSubmitQuestion();
            }
        });
        bindRefreshLayout(R.id.refresh_layout);
        // Pull-to-refresh is disabled; the one load is started by startRefresh below.
        refreshLayout.setEnabled(false);
        adapter = new TaskAnswersCardAdapter(TaskAnswersCardActivity.this, arrayList);
        adapter.setListener(this);
        adapter.setLxItemClickListener(this);
        // Tapping a question number records it, saves, and closes with that number so the caller
        // can jump to the question.
        adapter.setNumberItemClickListener(new TaskAnswersCardAdapter.NumberItemClickListener() {
            @Override
            public void onNumberItemClick(int position) {
                returnQuestionPosition = position;
                needSubmitTask = false;
                batcnSubmitQuestion();
            }
        });
        popup = new LXTPopup(this, list);
        popup.setOnConfirmListenner(this);
        hintPopUp = new HintPopUp(this);
        bindSwipeRecycler(R.id.recycler_view, adapter);
        delayLoadDialog = new LoadingDialog(this);
        startRefresh();
        MessageCenter.register(this);
        // The screen size is passed to the image editor used for per-question photos.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        imageEditorUtils = new ImageEditorUtils(this,metrics.widthPixels,metrics.heightPixels);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same save-then-close path; returning true stops the
        // default finish so unsaved changes are sent first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            needSubmitTask = false;
            batcnSubmitQuestion();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageCenter.unregister(this);
        // Stops the seconds counter along with the screen.
        timer.cancel();
    }

    @Override
    public void onRefresh() {
        // Posts the task id to load the sheet; the result arrives in onSuccess case 1.
        if (isFirstLoad) {
            answerSheetRequest.setStudentTaskId(studentTaskId);
            answerSheetRequest.executePost();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards permission results to PermissionsManager so its pending requests get the grant
        // state.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onStart(ApiResponse response) {
        // Shows a loading dialog for uploads (2), task submission (3) and the batch save (4); only
        // the submission dialog can't be cancelled. Requests 1 and 6 show none.
        switch (response.getLength()) {
            case 2:
                delayLoadDialog.setCancelable(true);
                delayLoadDialog.setLoadingMessage("上传图片中");
                delayLoadDialog.show();
                break;
            case 3:
                delayLoadDialog.setCancelable(false);
                delayLoadDialog.setLoadingMessage("正在提交作业...");
                delayLoadDialog.show();
                break;
            case 4:
                delayLoadDialog.setCancelable(true);
                delayLoadDialog.setLoadingMessage("正在提交答案...");
                delayLoadDialog.show();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Dismisses the dialog for every successful response before the per-request handling.
        if (delayLoadDialog != null) {
            delayLoadDialog.dismiss();
        }

        switch (response.getLength()) {
            // Batch save succeeded.
            case 4:
                delayLoadDialog.dismiss();
                // Not submitting: close, and when a question number was tapped return it with
                // result code 100.
                if (!needSubmitTask) {
                    if (returnQuestionPosition >= 0) {
                        Intent intent = new Intent();
                        intent.putExtra("position", returnQuestionPosition);
                        setResult(100, intent);
                        finish();
                    } else {
                        finish();
                    }

                } else {
                    // Clears every change flag so the next save doesn't resend answers already
                    // stored, then asks for the answered count ahead of the confirmation.
                    for (int i = 0; i < answerSheetInfo.getSheet().size(); i++) {
                        answerSheetInfo.getSheet().get(i).setHasChangeData(false);
                    }
                    getSubmitAnswerCountRequest.setStudentTaskId(info.getId());
                    getSubmitAnswerCountRequest.executePost();
                }
                break;
            // Sheet loaded.
            case 1:
                stopRefresh();
                answerSheetInfo = (AnswerSheetInfo) response.getData();
                if (answerSheetInfo == null) {
                    return;
                }
                arrayList.clear();
                // Positions are 1-based; onMessage uses position minus one to put edited sheets
                // back in place.
                int position = 1;
                for (AnswerSheetInfo.Sheet sheet : answerSheetInfo.getSheet()) {
                    sheet.setPosition(position);
                    position++;
                    // Question types 2 and 9 share the subjective card; a type not listed here
                    // keeps whatever card type it already has.
                    switch (sheet.getQuesType()) {
                        case 1:
                            sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_XZ);
                            break;
                        case 2:
                            sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                            break;
                        case 3:
                            sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_PD);
                            break;
                        case 7:
                            sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_GC);
                            break;
                        case 9:
                            sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                            break;
                        case 4:
                            sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_HX);
                            break;
                        case 6:
                            sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_LX);
                            break;
                        case 5:
                            sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_YYTK);
                            break;
                    }
                }
                // A card with only the serial-number type is appended as the last entry; it has no
                // question type or position of its own.
                AnswerSheetInfo.Sheet serialNumCardInfo = new AnswerSheetInfo.Sheet();
                serialNumCardInfo.setCardEnum(BaseTaskCardEnum.TASK_CARD_SERIAL_NUM);
                answerSheetInfo.getSheet().add(serialNumCardInfo);

                arrayList.addAll(answerSheetInfo.getSheet());
                notifyDataSetChanged();
                // Starts the freshly loaded list at its first card.
                recyclerView.scrollToPosition(0);
                break;
            // Task submitted: message 1005 is posted through MessageCenter, then the screen closes
            // with SUBMIT_SUCCESS.
            case 3:
                delayLoadDialog.dismiss();
                ToastUtils.show("作业已提交");
                MessageCenter.post(1005, null);
                setResult(SUBMIT_SUCCESS);
                finish();
                break;
            // An upload returns the image URL as its data; it is added to the targeted sheet's
            // image answers and flagged so the next save includes it.
            case 2:
                upLoadTotal--;
                if (upLoadTotal == 0) {
                    delayLoadDialog.dismiss();
                }
                AnswerSheetInfo.Sheet sheet = (AnswerSheetInfo.Sheet) arrayList.get(targetPhotoPositon);
                sheet.getMyImgAnswer().add((String) response.getData());
                sheet.setHasChangeData(true);
                adapter.notifyItemChanged(targetPhotoPositon);
                break;
            case 5://检查使用权限
                // When the response flag is true the answers are saved with submission following;
                // otherwise a dialog offers to open the basic-permission screen, and it can only
                // be closed with one of its buttons.
                flag = (boolean) response.getData();
                if (flag) {
                    needSubmitTask = true;
                    batcnSubmitQuestion();
                } else {
                    final AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").
                            setMessage("您尚未开通基础权限，无法提交作业。是否要开通基础功能权限?").setNegativeButton("暂不开通", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TaskAnswersCardActivity.this.startActivity(new Intent(TaskAnswersCardActivity.this, MyBasicAuthorityActivity.class));
                        }
                    }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                }
                break;
            case 6:
                submitAnswerCountInfo = (SubmitAnswerCountInfo) response.getData();
                // Three cases: nothing answered, some unanswered, all answered. Each sets its own
                // labels here.
                if (submitAnswerCountInfo.getSubmitCount() < 1) {
                    // With no answered question, confirm returns later without submitting, so this
                    // popup only informs.
                    tips = "您还没做过题目哦，请完成后再提交吧";
                    hintPopUp.setStringCancel("取消");
                    hintPopUp.setStringConfirm("确认");
                } else if (submitAnswerCountInfo.getSubmitCount() < submitAnswerCountInfo.getTotal()) {
                    // Example: 8 answered out of 10 falls here, and the buttons read
                    // continue-answering and submit-anyway.
                    tips = "还有没完成的题目，是否继续提交练习？（提交后不能修改，未完成的题目自动判为0分）";
                    hintPopUp.setStringCancel("继续做题");
                    hintPopUp.setStringConfirm("坚持提交");
                } else {
                    tips = "是否提交作业（提交之后不可再更改）";
                    hintPopUp.setStringCancel("取消");
                    hintPopUp.setStringConfirm("确认");
                }
                // The popup text and buttons chosen above are set, then it is shown over the base
                // layout.
                hintPopUp.setStringContent(tips);
                hintPopUp.setStringTitle("");
                hintPopUp.setCancleOrConfirmListener(this);
                hintPopUp.showPopup(R.id.base_id);
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Every failure clears the loading states and shows the server message.
        delayLoadDialog.dismiss();
        stopRefresh();
        ToastUtils.show(response.getMessage());
        // A failed batch save still returns the tapped number, and it closes the screen only when
        // not submitting. Example: Next pressed and the save fails, so the screen stays and the
        // position is reset to -1.
        if (response.getLength() == 4) {
            if (returnQuestionPosition >= 0) {
                Intent intent = new Intent();
                intent.putExtra("position", returnQuestionPosition);
                setResult(100, intent);
            }
            if (!needSubmitTask) {
                finish();
            }
            returnQuestionPosition = -1;
        }
    }

    @Override
    public void onUpImage(int position) {
        // Records which sheet will receive the image, then opens the image editor; its results
        // come back to onActivityResult with codes 7, 8 and 9 and end in an upload.
        this.targetPhotoPositon = position;
        AnswerSheetInfo.Sheet sheet = (AnswerSheetInfo.Sheet) arrayList.get(position);
        imageEditorUtils.init();
    }

    @OnClick(R.id.next_btn)
    public void onClick(View v) {
        // Next saves changed answers with needSubmitTask set, which leads to the count request and
        // the submit confirmation.
        if (v.getId() == R.id.next_btn) {
            needSubmitTask = true;
            batcnSubmitQuestion();
        }
    }

    /**
     * 答题
     */
    private void batcnSubmitQuestion() {
        // With no sheet loaded there is nothing to save, so the screen closes straight away,
        // passing a tapped number back if there is one.
        if (answerSheetInfo == null) {
            if (returnQuestionPosition >= 0) {
                Intent intent = new Intent();
                intent.putExtra("position", returnQuestionPosition);
                setResult(100, intent);
                finish();
            } else {
                finish();
            }
        } else {
            batchSubmitQuestionRequest.setStudentTaskId(studentTaskId);

            List<BatchSubQuestionInfo> list = new ArrayList<>();
            if (answerSheetInfo.getSheet() != null && !answerSheetInfo.getSheet().isEmpty()) {
                for (int i = 0; i < answerSheetInfo.getSheet().size(); i++) {
                    AnswerSheetInfo.Sheet sheet = answerSheetInfo.getSheet().get(i);
                    // Only sheets flagged as changed are sent; the others are skipped.
                    if (sheet.isHasChangeData()) {
                        BatchSubQuestionInfo subQuestionInfo = new BatchSubQuestionInfo();
                        subQuestionInfo.setQuesId(sheet.getId());
                        List<String> answer = sheet.getMyAnswer();
                        List<String> imgAnswer = sheet.getMyImgAnswer();
                        // Each list is joined with "|": text answers A and C give "A|C", a single
                        // image gives its URL alone, and a null or empty list gives "".
                        StringBuffer answerStr = new StringBuffer();
                        StringBuffer imgStr = new StringBuffer();
                        if (answer != null) {
                            for (int j = 0; j < answer.size(); j++) {
                                answerStr.append(answer.get(j));
                                if (j < answer.size() - 1) {
                                    answerStr.append("|");
                                }
                            }
                        }
                        if (imgAnswer != null) {
                            for (int j = 0; j < imgAnswer.size(); j++) {
                                imgStr.append(imgAnswer.get(j));
                                if (j < imgAnswer.size() - 1) {
                                    imgStr.append("|");
                                }
                            }
                        }
                        subQuestionInfo.setAnswer(answerStr.toString());
                        subQuestionInfo.setImgUrl(imgStr.toString());
                        list.add(subQuestionInfo);
                    }
                }
            }

            // The entries are sent as one JSON array string in the answer field; the reply comes
            // back as request 4.
            if (list.size() > 0) {
                Gson gson = new Gson();
                String value = gson.toJson(list);
                batchSubmitQuestionRequest.setAnswer(value);
                batchSubmitQuestionRequest.executePost();
            } else {
                // Nothing changed: skip the save and go straight to closing or to the count
                // request, as the save callback would.
                if (!needSubmitTask) {
                    if (returnQuestionPosition >= 0) {
                        Intent intent = new Intent();
                        intent.putExtra("position", returnQuestionPosition);
                        setResult(100, intent);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    // Reads the count for the confirmation popup, handled in onSuccess case 6.
                    getSubmitAnswerCountRequest.setStudentTaskId(this.info.getId());
                    getSubmitAnswerCountRequest.executePost();
                }
            }
        }
    }

    @Override
    public void lxItemClick(int position, int position2) {
        list.clear();
        targetLXPosition = position;
        targetLXPosition2 = position2;
        // Requires a later entry after this position, which keeps the appended serial-number card,
        // always last, from opening the popup.
        if (answerSheetInfo.getSheet().size() > position + 1) {
            AnswerSheetInfo.Sheet sheet = answerSheetInfo.getSheet().get(position);
            // Only type-6 sheets use the popup; one false flag is added per expected answer, so
            // the popup gets one slot per blank.
            if (sheet.getQuesType() == 6) {
                for (int i = 0; i < sheet.getAnswer().size(); i++) {
                    list.add(false);
                }
                popup.showPopup(navigationView);
            }
        }
    }

    @Override
    public void onConfirm(String result) {
        // Reads the sheet through arrayList, which holds the same objects as answerSheetInfo's
        // sheet list.
        AnswerSheetInfo.Sheet sheet = (AnswerSheetInfo.Sheet) arrayList.get(targetLXPosition);
        // An empty answer list is first padded with one "" per expected answer so the set below
        // stays in range. Example: three blanks and blank 1 chosen give ["", result, ""].
        if (sheet.getMyAnswer().size() == 0) {
            for (int i = 0; i < sheet.getAnswer().size(); i++) {
                sheet.getMyAnswer().add("");
            }
        }
        sheet.getMyAnswer().set(targetLXPosition2, result);
        sheet.setHasChangeData(true);
        adapter.notifyItemChanged(targetLXPosition);
    }

    @Override
    public void confirm(String curentTextView) {
        hintPopUp.dismissPopup();
        // With nothing answered the popup just closes and the task is not submitted.
        if (submitAnswerCountInfo.getSubmitCount() < 1) {
            return;
        }
        submitTaskRequest.setStudentTaskId(studentTaskId);
        // The counted seconds are formatted by DateTimeUtils before being sent with the
        // submission.
        submitTaskRequest.setAnswerTime(DateTimeUtils.getTime(time));
        submitTaskRequest.executePost();
    }

    @Override
    public void cancel() {
        hintPopUp.dismissPopup();
    }

    @Override
    public void batchAnswerItemClick(int position) {
        // Item 0 opens the draft-paper screen with request code 50001; item 1 opens the camera.
        if (position == 0) {
            UISkipUtils.startDraftPaperActivity(this, true, false, "6", false, "1", "", "", 50001);
        } else if (position == 1) {
            takePicture(OPEN_CAMARA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                result.getUri();
            } else if (resultCode == 204) {
                result.getError();
            }
        } else if (resultCode == 300) {
            String imgUrl = data.getStringExtra("path");
            ArrayList<AnswerSheetInfo.Sheet> list = filterZGQuestion();
            if (list.size() > 0) {
                UISkipUtils.startPicPreCropActivity(this, imgUrl, list);
            }

        } else if (requestCode == OPEN_CAMARA && resultCode == RESULT_OK && takeImageFile != null && takeImageFile.length() != 0) {
            String photoPath = takeImageFile.getAbsolutePath();
            ArrayList<AnswerSheetInfo.Sheet> list = filterZGQuestion();
            if (list.size() > 0) {
                UISkipUtils.startPicPreCropActivity(this, photoPath, list);
            }
        }else {
            // Any other result is passed to CameraCutImage.
            CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
        }

        // Runs apart from the chain above: 8 and 7 open the editor on a camera photo or a picked
        // image, and 9 uploads the edited file for the sheet chosen in onUpImage.
        if (resultCode == RESULT_OK){
            switch (requestCode) {
                case 8://相机的拍照
                    imageEditorUtils.editImageClick(imageEditorUtils.photoURI.getPath());
                    break;
                case 7://选择本地图片
                    imageEditorUtils.editImageClick(data.getStringExtra("imgPath"));
                    break;

                case 9://编辑
                    String url;
                    // The "image_is_edit" flag chooses which extra holds the file to upload.
                    boolean isPhoto = data.getBooleanExtra("image_is_edit",false);
                    if (isPhoto) {
                        url = data.getStringExtra("extra_output");
                    } else {
                        url = data.getStringExtra("file_path");
                    }
                    uploadRequest.setFilePath(url);
                    uploadRequest.executePost();
                    break;
            }
        }
    }

    /**
     * 筛选主观题
     */
    private ArrayList<AnswerSheetInfo.Sheet> filterZGQuestion() {
        // Collects type 2 and 9 sheets that still hold fewer than 7 images. Example: a sheet with
        // 6 images is included, one with 7 is left out.
        ArrayList<AnswerSheetInfo.Sheet> list = new ArrayList<>();
        for (int i = 0; i < answerSheetInfo.getSheet().size(); i++) {
            if (answerSheetInfo.getSheet().get(i).getQuesType() == 2
                    || answerSheetInfo.getSheet().get(i).getQuesType() == 9) {
                if (answerSheetInfo.getSheet().get(i).getMyImgAnswer().size() < 7) {
                    list.add(answerSheetInfo.getSheet().get(i));
                }
            }
        }
        return list;
    }

    @Override
    public void onMessage(int type, Bundle args) {
        switch (type) {
            case 1004:
                ArrayList<AnswerSheetInfo.Sheet> list = args.getParcelableArrayList("list");
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCardEnum() == null) {
                        if (list.get(i).getQuesType() == 2) {
                            list.get(i).setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        } else if (list.get(i).getQuesType() == 9) {
                            list.get(i).setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        }
                    }
                    // Merges edited sheets back by their 1-based position. Sheets without a card
                    // type get one from their type: 2 and 9 both become the
                    // subjective card.
                    answerSheetInfo.getSheet().set(list.get(i).getPosition() - 1, list.get(i));
                }
                // Rebuilds the displayed list from the merged sheet list so the adapter shows the
                // replaced Sheet objects.
                arrayList.clear();
                arrayList.addAll(answerSheetInfo.getSheet());
                notifyDataSetChanged();
        }
    }

    public static File createFile(File folder, String prefix, String suffix) {
        // Creates the folder when it is missing or isn't a directory.
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        // The name is the prefix, the current time as yyyyMMdd_HHmmss, then the suffix, so two
        // calls in the same second give the same name.
        String filename = prefix + dateFormat.format(new Date(System.currentTimeMillis())) + suffix;
        return new File(folder, filename);
    }

    public void takePicture(int ACTION_REQUEST_CAMERA) {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Does nothing unless some app can take the capture intent.
        if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
            File storageDir;

            // Photos go to an image folder named after the package on external storage when
            // FileUtils reports an SD card, or else to the data directory.
            if (FileUtils.existSDCard()) {
                storageDir = new File(Environment.getExternalStorageDirectory(),
                        getApplication().getPackageName() + "/image/");
            } else {
                storageDir = Environment.getDataDirectory();
            }
            takeImageFile = createFile(storageDir, "IMG_", ".jpg");
            if (takeImageFile != null) {
                // The file path is registered with MediaStore, and the returned URI is given to
                // the camera as its output, so the shot lands in takeImageFile for
                // onActivityResult to check.
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, takeImageFile.getAbsolutePath());
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            startActivityForResult(openCameraIntent, ACTION_REQUEST_CAMERA);
        }
    }
}
