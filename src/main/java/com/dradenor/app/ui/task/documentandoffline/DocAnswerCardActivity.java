/*
 * Shows the answer card for one student task and keeps the student's answers in sync with the
 * server. The sheet list is loaded once and shared as the same Sheet objects by answerSheetInfo
 * and the recycler's arrayList, so an edit made through either is seen by both. Fill-in answers
 * come from LXTPopup, and images come through the camera, draft, crop and editor screens before
 * upload. Every edit sets the sheet's hasChangeData flag, and batcnSubmitQuestion later sends only
 * flagged sheets. A timer counts seconds into time, which is posted as the answer time. Final
 * submission runs in order: save the changed answers, fetch the answered count, confirm in
 * HintPopUp, then submit.
 */
package com.dradenor.app.ui.task.documentandoffline;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dradenor.app.api.http.request.task.AnswerTaskSheetRequest;
import com.dradenor.app.api.http.request.task.BatchSubmitQuestionRequest;
import com.dradenor.app.api.http.request.task.GetSubmitAnswerCountRequest;
import com.dradenor.app.api.http.request.task.SubmitTaskRequest;
import com.dradenor.app.api.http.request.task.SubmitTaskTimeRequest;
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
import app.widget.dialog.LoadingDialog;
import com.dradenor.app.manager.MessageCenter;
import app.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the callback for every request it creates, both adapter listeners, all three popups
 * and the message center, so every result returns to this one instance and its shared fields.
 */
public class DocAnswerCardActivity extends BaseSwipeTableActivity<BaseBaseTaskCardInfo> implements ApiCallback,
        TaskAnswersCardAdapter.OnUpImageListener, TaskAnswersCardAdapter.LXItemClickListener,
        LXTPopup.OnConfirmClicked, HintPopUp.CancleOrConfirmListener, BatchAnswerPopup.BatchAnswerItemClickListener, MessageCenter.MessageListener {
    @BindView(R.id.base_id)
    public RelativeLayout baseId;
    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    public TaskAnswersCardAdapter adapter;
    public TaskListInfo info;
    public LoadingDialog delayLoadDialog;
    public SubmitTaskRequest submitTaskRequest = new SubmitTaskRequest();
    public AnswerTaskSheetRequest answerSheetRequest = new AnswerTaskSheetRequest();
    /**
     * Replaced by each sheet-load response. The lxItemClick, batcnSubmitQuestion, onMessage and
     * filterZGQuestion methods index into its sheet list directly.
     */
    public AnswerSheetInfo answerSheetInfo;
    /**
     * onRefresh fetches the sheet only while this is true.
     */
    public boolean isFirstLoad = true;
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();
    public SubmitTaskTimeRequest submitTaskTimeRequest = new SubmitTaskTimeRequest();
    public BatchSubmitQuestionRequest batchSubmitQuestionRequest = new BatchSubmitQuestionRequest();
    public LXTPopup popup;
    public String studentTaskId;
    /**
     * targetLXPosition is the row and targetLXPosition2 is the answer slot picked in lxItemClick.
     * onConfirm reads both back to know where to write the popup's text.
     */
    public int targetLXPosition;
    public int targetLXPosition2;
    /**
     * Row chosen in onUpImage; a successful upload (case 2) appends its URL to this row.
     */
    public int targetPhotoPositon;
    /**
     * Passed to LXTPopup by reference, so lxItemClick clears and refills it rather than replacing
     * it.
     */
    public List<Boolean> list = new ArrayList<>();
    public BatchAnswerPopup answerPopup;
    public static final int OPEN_CAMARA = 1001;
    public static final int SUBMIT_SUCCESS = 696;
    /**
     * Camera output target; onActivityResult treats a non-zero length as proof that a photo was
     * written.
     */
    public File takeImageFile;
    public ImageEditorUtils imageEditorUtils;
    public HintPopUp hintPopUp;
    /**
     * Elapsed seconds, seeded from the intent's "time" extra and incremented on the timer's
     * thread.
     */
    public int time;
    /**
     * True for the next button, false for back; read again after the batch-save response to choose
     * between counting answers and closing.
     */
    public boolean needSubmitTask;
    public Timer timer = new Timer();
    public TimerTask task = new TimerTask() {
        @Override
        public void run() {
            time++;
        }
    };
    public GetSubmitAnswerCountRequest getSubmitAnswerCountRequest = new GetSubmitAnswerCountRequest();
    /**
     * Starts as an empty instance and is replaced by each count response (case 6); confirm reads
     * it to block submission with no answers.
     */
    public SubmitAnswerCountInfo submitAnswerCountInfo = new SubmitAnswerCountInfo();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = this.getIntent().getParcelableExtra("info");
        time = getIntent().getIntExtra("time", 0);
        if (info == null) finish();
        setContentView(R.layout.activity_task_answers_card);
        // First tick after one second, then one per second, each adding 1 to time.
        timer.schedule(task, 1000, 1000);
        // 设置数据
        studentTaskId = info.getId();
        // Each request gets its own type number. The onStart and onSuccess switches use the same
        // numbers: 1 loads the sheet, 2 uploads an image, 3 submits the task, 4 saves answers and
        // 6 counts answers.
        answerSheetRequest.setRequestType(1);
        answerSheetRequest.setOnResponseListener(this);
        uploadRequest.setRequestType(2);
        uploadRequest.setOnResponseListener(this);
        // No listener is set on this request and neither switch has a case 10, so its reply is not
        // handled on this screen.
        submitTaskTimeRequest.setRequestType(10);
        submitTaskRequest.setRequestType(3);
        submitTaskRequest.setOnResponseListener(this);
        batchSubmitQuestionRequest.setRequestType(4);
        batchSubmitQuestionRequest.setOnResponseListener(this);
        getSubmitAnswerCountRequest.setRequestType(6);
        getSubmitAnswerCountRequest.setOnResponseListener(this);
        // 控件初始化
        answerPopup = new BatchAnswerPopup(this);
        answerPopup.setBatchAnswerItemClickListener(this);
        navigationView.setTitle("答题卡");
        titleTv.setText(info.getTitle());
        navigationView.setRightButton("批量答题", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerPopup.showPopup(navigationView.getTxtBtn());
            }
        });
        // Back first saves any changed answers. Closing happens either in batcnSubmitQuestion or
        // after the save succeeds.
        navigationView.findViewById(R.id.back_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needSubmitTask = false;
                batcnSubmitQuestion();
            }
        });
        bindRefreshLayout(R.id.refresh_layout);
        // The sheet is fetched through startRefresh below; pull-to-refresh stays off so the user
        // cannot reload and lose unsent edits.
        refreshLayout.setEnabled(false);
        adapter = new TaskAnswersCardAdapter(this, arrayList);
        adapter.setListener(this);
        adapter.setLxItemClickListener(this);
        popup = new LXTPopup(this, list);
        popup.setOnConfirmListenner(this);
        hintPopUp = new HintPopUp(this);
        bindSwipeRecycler(R.id.recycler_view, adapter);
        delayLoadDialog = new LoadingDialog(this);
        startRefresh();
        // Registration is needed to receive the 1004 message carrying sheets back from the crop
        // flow; onDestroy unregisters.
        MessageCenter.register(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        imageEditorUtils = new ImageEditorUtils(this, dm.widthPixels, dm.heightPixels);
    }

    @OnClick(R.id.next_btn)
    public void onClick(View view) {
        // Submitting saves pending answers first, then the count, popup and final submit follow
        // through onSuccess and confirm.
        if (view.getId() == R.id.next_btn) {
            needSubmitTask = true;
            batcnSubmitQuestion();
        }
    }

    /**
     * Sends only the sheets whose hasChangeData flag is set, as one JSON list. If no sheet has
     * changed, leaving (needSubmitTask false) posts the elapsed time and closes the screen.
     * Submitting (needSubmitTask true) asks the server for the answered count instead. If no sheet
     * is loaded yet, nothing is sent, and leaving closes the screen.
     */
    private void batcnSubmitQuestion() {
        batchSubmitQuestionRequest.setStudentTaskId(studentTaskId);
        List<BatchSubQuestionInfo> batchSubQuestionInfoList = new ArrayList<>();
        // The list is empty at this point, so returning here sends no request. Leaving still
        // closes the screen.
        if (answerSheetInfo == null || answerSheetInfo.getSheet() == null || answerSheetInfo.getSheet().size() == 0) {
            if (!needSubmitTask) finish();
            return;
        }
        // Only sheets flagged by an edit (upload, fill-in popup or crop return) are packed; the
        // rest are left out of the request.
        for (int w = 0; w < answerSheetInfo.getSheet().size(); w++) {
            AnswerSheetInfo.Sheet sheet = answerSheetInfo.getSheet().get(w);
            if (sheet.isHasChangeData()) {
                BatchSubQuestionInfo batchSubQuestionInfo = new BatchSubQuestionInfo();
                batchSubQuestionInfo.setQuesId(sheet.getId());
                List<String> answerList = sheet.getMyAnswer();
                List<String> answerListImg = sheet.getMyImgAnswer();
                StringBuffer sb = new StringBuffer();
                StringBuffer sb2 = new StringBuffer();
                if (answerList != null) {
                    for (int k = 0; k < answerList.size(); k++) {
                        // Text answers are trimmed and joined with "|": [" A", "B "] becomes
                        // "A|B". A null list gives an empty string.
                        sb.append(answerList.get(k).trim());
                        if (k < answerList.size() - 1) {
                            sb.append("|");
                        }
                    }
                }
                if (answerListImg != null) {
                    for (int k = 0; k < answerListImg.size(); k++) {
                        // Image URLs are joined with "|" as they are, without trimming.
                        sb2.append(answerListImg.get(k));
                        if (k < answerListImg.size() - 1) {
                            sb2.append("|");
                        }
                    }
                }
                batchSubQuestionInfo.setAnswer(sb.toString().trim());
                batchSubQuestionInfo.setImgUrl(sb2.toString());
                batchSubQuestionInfoList.add(batchSubQuestionInfo);
            }
        }
        if (batchSubQuestionInfoList.size() > 0) {
            Gson gson = new Gson();
            String s = gson.toJson(batchSubQuestionInfoList);
            batchSubmitQuestionRequest.setAnswer(s);
            // One POST carries all changed sheets as a JSON array; its result arrives in onSuccess
            // case 4.
            batchSubmitQuestionRequest.executePost();
        } else {
            if (!needSubmitTask) {
                // Nothing changed, so leaving posts the elapsed time and closes at once without
                // waiting for a reply.
                submitTaskTimeRequest.setAnswerTime(DateTimeUtils.getTime(time));
                submitTaskTimeRequest.setStudentTaskId(studentTaskId);
                submitTaskTimeRequest.executePost();
                finish();
            } else {
                // Nothing to save, so submitting goes straight to the answered-count request.
                getSubmitAnswerCountRequest.setStudentTaskId(info.getId());
                getSubmitAnswerCountRequest.executePost();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks so the timer task no longer touches time after the screen is gone.
        timer.cancel();
        MessageCenter.unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onRefresh() {
        // Sends the sheet request for the current task; the reply is handled in onSuccess case 1.
        if (isFirstLoad) {
            answerSheetRequest.setStudentTaskId(studentTaskId);
            answerSheetRequest.executePost();
        }
    }

    @Override
    public void onUpImage(int targetPhotoPositon) {
        // Records the row that the next successful upload attaches to, before the image editor
        // helper starts.
        this.targetPhotoPositon = targetPhotoPositon;
        AnswerSheetInfo.Sheet sheet = (AnswerSheetInfo.Sheet) arrayList.get(targetPhotoPositon);
        imageEditorUtils.init();
    }

    @Override
    public void onStart(ApiResponse response) {
        // Only upload, final submit and answer save show the dialog; the sheet load and the count
        // request run without it.
        if (delayLoadDialog == null) delayLoadDialog = new LoadingDialog(this);
        switch (response.getLength()) {
            case 2:
                delayLoadDialog.setCancelable(true);
                delayLoadDialog.setLoadingMessage("上传图片中");
                delayLoadDialog.show();
                break;
            case 3:
                // The final submit dialog cannot be cancelled, unlike the upload and save dialogs.
                delayLoadDialog.setCancelable(false);
                delayLoadDialog.setLoadingMessage("正在提交练习...");
                delayLoadDialog.show();
                break;
            case 4:
                delayLoadDialog.setCancelable(true);
                delayLoadDialog.setLoadingMessage("正在提交答案...");
                delayLoadDialog.show();
                break;

        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getLength()) {
            case 1:
                stopRefresh();
                answerSheetInfo = (AnswerSheetInfo) response.getData();
                if (answerSheetInfo != null) {
                    arrayList.clear();
                    // Positions are 1-based in list order, so the third sheet gets 3. onMessage
                    // uses position - 1 to put a returned sheet back in its slot.
                    int b = 1;
                    for (AnswerSheetInfo.Sheet sheet : answerSheetInfo.getSheet()) {
                        sheet.setPosition(b);
                        b++;
                        // Types 2, 5 and 9 all map to the ZG card. Any type not listed keeps
                        // whatever card enum it already had.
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
                            case 4:
                                sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_HX);
                                break;
                            case 5:
                                sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                                break;
                            case 6:
                                sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_LX);
                                break;
                            case 7:
                                sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_GC);
                        }
                        if (sheet.getQuesType() == 9) {
                            sheet.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        }
                    }
                    // The adapter list receives the same Sheet objects, not copies, so later edits
                    // through arrayList also change answerSheetInfo.
                    arrayList.addAll(answerSheetInfo.getSheet());
                    notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                }
                break;
            case 2:
                delayLoadDialog.dismiss();
                BaseBaseTaskCardInfo baseTaskCardInfo = arrayList.get(targetPhotoPositon);
                AnswerSheetInfo.Sheet sheet = (AnswerSheetInfo.Sheet) baseTaskCardInfo;
                // The upload result is read as the image URL string and appended to the row saved
                // by onUpImage. The change flag makes the next batch send include it.
                sheet.getMyImgAnswer().add((String) response.getData());
                sheet.setHasChangeData(true);
                adapter.notifyItemChanged(targetPhotoPositon);
                break;
            case 3:
                delayLoadDialog.dismiss();
                ToastUtils.show("练习已提交");
                // Posts message 1005 to other listeners and returns SUBMIT_SUCCESS to the caller
                // before closing.
                MessageCenter.post(1005, null);
                setResult(SUBMIT_SUCCESS);
                finish();
                break;
            case 4:
                delayLoadDialog.dismiss();
                if (needSubmitTask) {
                    // After a save for submission, every change flag is cleared so the same
                    // answers are not sent again. The count request then follows.
                    for (int q = 0; q < answerSheetInfo.getSheet().size(); q++) {
                        AnswerSheetInfo.Sheet sheet2 = answerSheetInfo.getSheet().get(q);
                        sheet2.setHasChangeData(false);
                    }
                    getSubmitAnswerCountRequest.setStudentTaskId(info.getId());
                    getSubmitAnswerCountRequest.executePost();
                } else {

                    finish();
                }
                break;
            case 6:
                submitAnswerCountInfo = (SubmitAnswerCountInfo) response.getData();
                String content;
                // Count below 1 means nothing is answered, and confirm returns early in that case.
                // With a total of 10 and a count of 7, the second branch warns about unfinished
                // questions. A count of 10 or more gives the plain confirmation.
                if (submitAnswerCountInfo.getSubmitCount() < 1) {
                    hintPopUp.setStringCancel("取消");
                    content = "您还没做过题目哦，请完成后再提交吧";
                } else if (submitAnswerCountInfo.getSubmitCount() < submitAnswerCountInfo.getTotal()) {
                    hintPopUp.setStringCancel("继续做题");
                    hintPopUp.setStringConfirm("坚持提交");
                    content = "还有没完成的题目，是否继续提交练习？（提交后不能修改，未完成的题目自动判为0分）";
                } else {
                    hintPopUp.setStringCancel("取消");
                    hintPopUp.setStringConfirm("确认");
                    content = "是否提交作业（提交之后不可再更改）";
                }
                hintPopUp.setStringContent(content);
                hintPopUp.setStringTitle("");
                hintPopUp.setCancleOrConfirmListener(this);
                hintPopUp.showPopup(R.id.base_id);
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Any failed request closes the dialog and refresh indicator and shows the server's
        // message; the screen stays open and nothing is retried.
        delayLoadDialog.dismiss();
        stopRefresh();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void lxItemClick(int i, int j) {
        list.clear();
        this.targetLXPosition = i;
        this.targetLXPosition2 = j;
        // Acts only when index i is within the sheet list. Only type 6 opens the fill-in popup,
        // with one false entry per expected answer.
        if (answerSheetInfo.getSheet().size() > i) {
            AnswerSheetInfo.Sheet sheet = answerSheetInfo.getSheet().get(i);
            int questionType = sheet.getQuesType();
            switch (questionType) {
                case 6:
                    for (int w = 0; w < sheet.getAnswer().size(); w++) {
                        list.add(false);
                    }
                    popup.showPopup(navigationView);
                    break;
            }
        }
    }

    @Override
    public void onConfirm(String content) {
        AnswerSheetInfo.Sheet sheet = (AnswerSheetInfo.Sheet) arrayList.get(targetLXPosition);
        // List.set replaces an entry, so myAnswer must already hold an entry at this slot; the
        // flag queues the row for the next batch send.
        sheet.getMyAnswer().set(targetLXPosition2, content);
        sheet.setHasChangeData(true);
        adapter.notifyItemChanged(targetLXPosition);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This chain picks one branch by request or result code. The RESULT_OK switch below then
        // runs on its own, so one result can pass through both.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                result.getUri();
            } else if (resultCode == 204) {
                result.getError();
            }
        } else if (resultCode == 300) {
            String path = data.getStringExtra("path");
            ArrayList<AnswerSheetInfo.Sheet> pictList = filterZGQuestion();
            if (pictList.size() > 0) {
                UISkipUtils.startPicPreCropActivity(this, path, pictList);
            }
        } else if (requestCode == OPEN_CAMARA && takeImageFile.length() != 0) {
            String path = takeImageFile.getAbsolutePath();
            ArrayList<AnswerSheetInfo.Sheet> pictList = filterZGQuestion();
            if (pictList.size() > 0) {
                UISkipUtils.startPicPreCropActivity(this, path, pictList);
            }
        } else {
            // Any other result goes to CameraCutImage.
            CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
        }

        if (resultCode == RESULT_OK) {
            // Code 7 edits a chosen image, and code 8 edits the photo at the editor's photoURI.
            // Code 9 uploads the editor's output path if the image was edited, otherwise the
            // original file_path; the upload reply arrives in case 2.
            switch (requestCode) {
                case 7:
                    String uri = data.getStringExtra("imgPath");
                    imageEditorUtils.editImageClick(uri);
                    break;
                case 8:
                    imageEditorUtils.editImageClick(imageEditorUtils.photoURI.getPath());
                    break;
                case 9:
                    String url = data.getStringExtra("extra_output");//存储路径
                    String path2;
                    boolean isEdit = data.getBooleanExtra("image_is_edit", false);
                    if (isEdit) {
                        path2 = url;
                    } else {
                        path2 = data.getStringExtra("file_path");
                    }
                    uploadRequest.setFilePath(path2);
                    uploadRequest.executePost();
                    break;
            }

        }
    }

    @Override
    public void batchAnswerItemClick(int type) {
        // Item 0 opens the draft paper screen with fixed arguments and request code 50001; item 1
        // opens the camera with OPEN_CAMARA.
        if (type == 0) {
            UISkipUtils.startDraftPaperActivity(this, true,false, "6", true, "1", "", "1",50001);
        } else if (type == 1) {
            takePicture(OPEN_CAMARA);
        }
    }

    public void takePicture(int FLAG) {
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Does nothing when no installed app handles image capture.
        if (mIntent.resolveActivity(getPackageManager()) != null) {
            if (FileUtils.existSDCard()) {
                takeImageFile = new File(Environment.getExternalStorageDirectory(), getApplication().getPackageName() + "/image/");
            } else {
                takeImageFile = Environment.getDataDirectory();
            }

            // The folder is the app's image directory on external storage if present, otherwise
            // the data directory. A timestamped file is created inside it.
            takeImageFile = createFile(takeImageFile, "IMG_", ".jpg");
            if (takeImageFile != null) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, takeImageFile.getAbsolutePath());
                // The file path is registered with MediaStore, and the returned content URI is
                // handed to the camera as its output target.
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            // Launched even when no file was made; the intent then carries no EXTRA_OUTPUT.
            startActivityForResult(mIntent, FLAG);
        }
    }

    /**
     * 创建一个所选择的图片File
     */
    public static File createFile(File folder, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()) {
            // The result of mkdirs is not checked, so a folder that cannot be created only shows
            // up later as an empty or missing file.
            folder.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA);
        // The name is prefix + yyyyMMdd_HHmmss + suffix, so two calls within the same second
        // produce the same name.
        String filename = prefix + dateFormat.format(new Date(System.currentTimeMillis())) + suffix;
        return new File(folder, filename);
    }

    @Override
    public void onMessage(int msgCode, Bundle bundle) {
        switch (msgCode) {
            case 1004:
                // Sheets coming back from the crop flow replace the loaded ones at their position.
                // Those with no card enum get one from their type: 2 and 9 both become ZG.
                ArrayList<AnswerSheetInfo.Sheet> sheetList = bundle.getParcelableArrayList("list");
                for (int t = 0; t < sheetList.size(); t++) {
                    AnswerSheetInfo.Sheet sheet = sheetList.get(t);
                    if (sheet.getCardEnum() == null) {
                        if (sheetList.get(t).getQuesType() == 2) {
                            sheetList.get(t).setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        } else if (sheetList.get(t).getQuesType() == 9) {
                            sheetList.get(t).setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        }
                    }
                    // A returned sheet's 1-based position selects the slot it replaces, so
                    // position 3 overwrites index 2.
                    answerSheetInfo.getSheet().set(sheetList.get(t).getPosition() - 1, sheetList.get(t));
                }
                arrayList.clear();
                // Rebuilds the adapter list from the updated sheets so both lists again hold the
                // same objects.
                arrayList.addAll(answerSheetInfo.getSheet());
                notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void cancel() {
        // Dismissing keeps the user on the card with the timer still running.
        hintPopUp.dismissPopup();

    }

    @Override
    public void confirm(String content) {
        hintPopUp.dismissPopup();
        // The count from case 6 blocks submission when nothing is answered, even though the popup
        // offered a confirm.
        if (submitAnswerCountInfo.getSubmitCount() < 1) return;
        submitTaskRequest.setStudentTaskId(studentTaskId);
        submitTaskRequest.setAnswerTime(DateTimeUtils.getTime(time));
        // Sends the final submit with the elapsed time; success (case 3) closes the screen with
        // SUBMIT_SUCCESS.
        submitTaskRequest.executePost();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back takes the same save-then-close path as the title bar button, and super.onKeyDown
        // still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            needSubmitTask = false;
            batcnSubmitQuestion();
        }
        return super.onKeyDown(keyCode, event);
    }

    private ArrayList<AnswerSheetInfo.Sheet> filterZGQuestion() {
        ArrayList<AnswerSheetInfo.Sheet> list = new ArrayList<>();
        for (int w = 0; w < answerSheetInfo.getSheet().size(); w++) {
            // Keeps subjective types 2 and 9 that have fewer than 7 images: a sheet with 6 images
            // is included, one with 7 is not. The same Sheet objects are returned.
            if ((answerSheetInfo.getSheet().get(w).getQuesType() == 2 || answerSheetInfo.getSheet().get(w).getQuesType() == 9) && answerSheetInfo.getSheet().get(w).getMyImgAnswer().size() < 7) {
                list.add(answerSheetInfo.getSheet().get(w));
            }
        }
        return list;
    }
}
