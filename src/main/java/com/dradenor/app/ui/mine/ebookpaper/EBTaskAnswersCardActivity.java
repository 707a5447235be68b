/*
 * Shows an e-book homework answer sheet for one ebookId/directoryId pair, lets the student fill in
 * answers and attach photos, saves changed answers in one batch and then can submit the whole
 * directory. Four requests share this activity as their listener, and onStart, onSuccess and
 * onFailure switch on the response's getLength(). Cases 1 to 4 match the request types set in
 * onCreate: 1 loads the sheet, 2 uploads one image, 3 submits the directory and 4 batch-saves
 * answers. The back key, the title back button, a question-number tap and the next button all run
 * batcnSubmitQuestion first, and needSubmitTask decides whether a successful save opens the submit
 * confirmation or finishes the screen. answerSheetInfo.getSheet() and arrayList hold the same
 * items in the same order, so an adapter position indexes both.
 */
package com.dradenor.app.ui.mine.ebookpaper;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.AnswerSheetInfo;
import com.dradenor.app.api.data.task.answer.BatchSubQuestionInfo;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.mine.BatchSubmitEbookQuestionRequest;
import com.dradenor.app.api.http.request.mine.GetEbookAnswerSheetRequest;
import com.dradenor.app.api.http.request.mine.SubmitEbookDirectoryRequest;
import com.dradenor.app.ui.task.answers.adapter.TaskAnswersCardAdapter;
import com.dradenor.app.ui.task.base.BaseBaseTaskCardInfo;
import com.dradenor.app.ui.task.base.BaseTaskCardEnum;
import com.dradenor.app.utils.FileUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.camera.CameraCutImage;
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
import app.util.ScreenUtils;
import app.util.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 电子书作业答题卡
 */
public class EBTaskAnswersCardActivity extends BaseSwipeTableActivity<BaseBaseTaskCardInfo> implements ApiCallback,
        TaskAnswersCardAdapter.OnUpImageListener, TaskAnswersCardAdapter.LXItemClickListener, LXTPopup.OnConfirmClicked
        , HintPopUp.CancleOrConfirmListener,BatchAnswerPopup.BatchAnswerItemClickListener,MessageCenter.MessageListener {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.base_id)
    public RelativeLayout baseId;
    public SubmitEbookDirectoryRequest submitEbookDirectoryRequest = new SubmitEbookDirectoryRequest();
    /**
     * Result code set after the directory submit succeeds, so the caller can tell a finished
     * submission from result 100, which only returns a question position.
     */
    public static final int SUBMIT_SUCCESS = 0x2b8;


    public GetEbookAnswerSheetRequest answerSheetRequest = new GetEbookAnswerSheetRequest();
    public TaskAnswersCardAdapter adapter;
    public AnswerSheetInfo answerSheetInfo;
    public boolean isFirstLoad = true;
    public File takeImageFile;
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();
    /**
     * Number of image uploads still outstanding from the last selection; each upload success
     * decrements it, and the loading dialog is dismissed when it reaches zero.
     */
    public int upLoadTotal;
    /**
     * targetLXPosition is the sheet index and targetLXPosition2 the blank index inside that sheet
     * of the type-6 question being answered through LXTPopup; lxItemClick sets both and onConfirm
     * reads them.
     */
    public int targetLXPosition;
    public int targetLXPosition2;
    public LXTPopup popup;
    public LoadingDialog delayLoadDialog;
    public BatchSubmitEbookQuestionRequest batchSubmitQuestionRequest = new BatchSubmitEbookQuestionRequest();
    public HintPopUp hintPopUp;
    public BatchAnswerPopup answerPopup;
    public static final int OPEN_CAMARA = 1001;
    /**
     * Handed to LXTPopup by reference in onCreate; lxItemClick clears and refills this same list
     * before showing the popup, so it must be changed in place and not replaced.
     */
    public List<Boolean> list = new ArrayList<>();
    public int returnQuestionPosition = -1;//当前编辑的题
    public int targetPhotoPositon;//当前图片题的位置
    public String ebookId,directoryId;
    public boolean needSubmitTask;  //是否需要提交任务



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ebookId = getIntent().getStringExtra("ebookId");
        directoryId = getIntent().getStringExtra("directoryId");
        setContentView(R.layout.activity_task_answers_card);
        // Each request gets its own type number; reusing a number would route its responses into
        // another request's branch of the callbacks.
        answerSheetRequest.setRequestType(1);
        answerSheetRequest.setOnResponseListener(this);
        uploadRequest.setRequestType(2);
        uploadRequest.setOnResponseListener(this);
        submitEbookDirectoryRequest.setRequestType(3);
        submitEbookDirectoryRequest.setOnResponseListener(this);
        batchSubmitQuestionRequest.setRequestType(4);
        // ebookId and directoryId are set once here, so each batch save only needs its answer
        // JSON.
        batchSubmitQuestionRequest.setEbookId(ebookId);
        batchSubmitQuestionRequest.setDirectoryId(directoryId);
        batchSubmitQuestionRequest.setOnResponseListener(this);
        answerPopup = new BatchAnswerPopup(this);
        answerPopup.setBatchAnswerItemClickListener(this);
        navigationView.setTitle("答题卡");
        titleTv.setText("电子书作业答题卡");
        navigationView.getTxtBtn().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_white_down, 0);
        navigationView.getTxtBtn().setCompoundDrawablePadding(ScreenUtils.dp2px(this,2f));
        navigationView.setRightButton("批量答题", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                answerPopup.showPopup(navigationView.getTxtBtn());
            }
        });
        // The title back button saves changed answers and then leaves without submitting.
        navigationView.findViewById(R.id.back_ibtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                needSubmitTask = false;
                batcnSubmitQuestion();
            }
        });
        bindRefreshLayout(R.id.refresh_layout);
        // The layout is bound for startRefresh and stopRefresh, but pull-to-refresh by the user is
        // turned off.
        refreshLayout.setEnabled(false);


        adapter = new TaskAnswersCardAdapter(this, arrayList);
        adapter.setListener(this);
        adapter.setLxItemClickListener(this);
        adapter.setNumberItemClickListener(new TaskAnswersCardAdapter.NumberItemClickListener() {
            @Override
            public void onNumberItemClick(int position) {
                // Tapping a question number records it, so after the save the caller receives it
                // as extra "position" with result code 100.
                returnQuestionPosition = position;
                needSubmitTask = false;
                batcnSubmitQuestion();
            }
        });
        popup = new LXTPopup(this, list);
        popup.setOnConfirmListenner(this);
        hintPopUp = new HintPopUp(this);
        hintPopUp.setStringContent("是否提交作业（提交之后不可再更改）");
        hintPopUp.setStringCancel("取消");
        hintPopUp.setStringConfirm("确认");
        hintPopUp.setStringTitle("");
        hintPopUp.setCancleOrConfirmListener(this);
        bindSwipeRecycler(R.id.recycler_view, adapter);

        delayLoadDialog = new LoadingDialog(this);
        startRefresh();
        // Stays registered until onDestroy; onMessage receives edited subjective questions under
        // action 1004.
        MessageCenter.register(this);
    }

    @Override
    public void onRefresh() {
        // isFirstLoad gates the sheet request; the ids come from the launching intent.
        if (isFirstLoad) {
            answerSheetRequest.setEbookId(ebookId);
            answerSheetRequest.setDirectoryId(directoryId);
            answerSheetRequest.executePost();
        }
    }


    @Override
    public void onUpImage(int position) {
        targetPhotoPositon = position;
        AnswerSheetInfo.Sheet tempSheet = (AnswerSheetInfo.Sheet) arrayList.get(position);
        // Each question holds at most 7 images: with 3 already attached, the picker allows 4 more.
        CameraCutImage.getInstances().selectMoreImage(this,7- tempSheet.getMyImgAnswer().size(), new CameraCutImage.OnCameraSelectImageListener() {
            @Override
            public void cameraSelectImage(List<String> fileList) {
                // Every selected path goes through the single uploadRequest with one executePost
                // each; each result is attached to the sheet at targetPhotoPositon as read when
                // that response arrives.
                upLoadTotal = fileList.size();
                for (String path : fileList) {
                    uploadRequest.setFilePath(path);
                    uploadRequest.executePost();
                }
            }
        });
    }




    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getLength()) {
            case 1:
                stopRefresh();
                answerSheetInfo = (AnswerSheetInfo) response.getData();
                if (answerSheetInfo != null) {
                    arrayList.clear();
                    // Maps server question types to card layouts; types 2 and 9 share the
                    // subjective card, and any other type keeps whatever card enum it already had.
                    for (AnswerSheetInfo.Sheet info : answerSheetInfo.getSheet()) {
                        switch (info.getQuesType()) {
                            case 1:
                                info.setCardEnum(BaseTaskCardEnum.TASK_CARD_XZ);
                                break;
                            case 2:
                                info.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                                break;
                            case 3:
                                info.setCardEnum(BaseTaskCardEnum.TASK_CARD_PD);
                                break;
                            case 4:
                                info.setCardEnum(BaseTaskCardEnum.TASK_CARD_HX);
                                break;
                            case 5:
                                info.setCardEnum(BaseTaskCardEnum.TASK_CARD_YYTK);
                                break;
                            case 6:
                                info.setCardEnum(BaseTaskCardEnum.TASK_CARD_LX);
                                break;
                            case 9:
                                info.setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                                break;
                            case 7:
                                info.setCardEnum(BaseTaskCardEnum.TASK_CARD_GC);
                                break;
                        }
                    }
                    // The serial-number card is appended to the sheet list itself, not only to
                    // arrayList, so getSheet() ends with this extra item; lxItemClick's size check
                    // excludes that last index.
                    BaseBaseTaskCardInfo serial = new AnswerSheetInfo.Sheet();
                    serial.setCardEnum(BaseTaskCardEnum.TASK_CARD_SERIAL_NUM);
                    answerSheetInfo.getSheet().add((AnswerSheetInfo.Sheet) serial);
                    arrayList.addAll(answerSheetInfo.getSheet());
                    notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                }
                break;
            case 2:
                --upLoadTotal;
                if (upLoadTotal == 0) {
                    delayLoadDialog.dismiss();
                }
                // Each returned URL is appended to that question's image list and flagged as
                // changed, so the next batch save sends it.
                AnswerSheetInfo.Sheet info = (AnswerSheetInfo.Sheet) arrayList.get(targetPhotoPositon);
                info.getMyImgAnswer().add((String) response.getData());
                info.setHasChangeData(true);
                adapter.notifyItemChanged(targetPhotoPositon);
                break;
            case 3:
                delayLoadDialog.dismiss();
                ToastUtils.show("作业已提交");
                setResult(SUBMIT_SUCCESS);
                finish();
                break;
            case 4:
                delayLoadDialog.dismiss();
                // After a save started by the next button, the confirm popup opens and the change
                // flags are cleared, so saving again before confirming sends nothing.
                if (needSubmitTask){
                    hintPopUp.showPopup(R.id.base_id);
                    for (int i = 0; i < answerSheetInfo.getSheet().size() ; i++) {
                        AnswerSheetInfo.Sheet sheet = answerSheetInfo.getSheet().get(i);
                        sheet.setHasChangeData(false);
                    }

                }else{
                    // Otherwise the screen closes, and a pending question number goes back as
                    // result 100 with extra "position".
                    if (returnQuestionPosition>=0){
                        Intent intent = new Intent();
                        intent.putExtra("position",returnQuestionPosition);
                        setResult(100, intent);
                        finish();
                    }else{
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        // Any failure dismisses the dialog and stops the refresh, whichever request failed.
        delayLoadDialog.dismiss();
        stopRefresh();
        ToastUtils.show(response.getMessage());
        // A failed batch save still reports the chosen question and leaves, unless the user was
        // submitting; then they stay on the sheet with their changes kept, and
        // returnQuestionPosition is reset.
        if (response.getLength() == 4){
            if (returnQuestionPosition>=0){
                Intent intent = new Intent();
                intent.putExtra("position",returnQuestionPosition);
                setResult(100, intent);
            }
            if (!needSubmitTask){
                finish();
            }
            returnQuestionPosition = -1;
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        // Sets the loading text per request, and the sheet load (1) shows none. For uploads, show
        // runs once per file, and the dialog closes when the last upload succeeds.
        switch (response.getLength()) {
            case 1:
                break;
            case 2:
                delayLoadDialog.setLoadingMessage("上传图片中");
                delayLoadDialog.show();
                break;
            case 3:
                delayLoadDialog.setLoadingMessage("正在提交作业...");
                delayLoadDialog.show();
                break;
            case 4:
                delayLoadDialog.setLoadingMessage("正在提交答案...");
                delayLoadDialog.show();
                break;
        }
    }

    @Override
    public void lxItemClick(int lxPosition, int listPosition) {
        list.clear();
        targetLXPosition = lxPosition;
        targetLXPosition2 = listPosition;
        // The size check skips the last sheet index, which is the serial-number card, and only
        // type-6 questions open the popup, with one false flag per expected answer.
        if (answerSheetInfo.getSheet().size() > lxPosition + 1) {
            AnswerSheetInfo.Sheet sheet = answerSheetInfo.getSheet().get(lxPosition);
            if (sheet.getQuesType() == 6) {
                for (int i = 0; i < sheet.getAnswer().size(); i++) {
                    list.add(false);
                }
                popup.showPopup(navigationView);
            }
        }
    }

    @Override
    public void onConfirm(String content) {
        // Here targetLXPosition indexes arrayList, while lxItemClick used getSheet(); both hold
        // the same items. myAnswer is padded with empty strings so the blank index exists: with 3
        // answers and no prior input, choosing blank 1 gives ["", content, ""].
        AnswerSheetInfo.Sheet sheet = (AnswerSheetInfo.Sheet) arrayList.get(targetLXPosition);
        if (sheet.getMyAnswer()==null){
            sheet.setMyAnswer(new ArrayList<String>());
        }
        while (sheet.getMyAnswer().size() < sheet.getAnswer().size()) {
            sheet.getMyAnswer().add("");
        }
        sheet.getMyAnswer().set(targetLXPosition2, content);
        sheet.setHasChangeData(true);
        adapter.notifyItemChanged(targetLXPosition);
    }

    @OnClick(R.id.next_btn)
    public void onClick(View view){
        if (view.getId() == R.id.next_btn){
            // The next button saves first; the directory is submitted only after the user confirms
            // the popup that follows.
            needSubmitTask = true;
            batcnSubmitQuestion();
        }
    }


    public void takePicture(int openStatus) {
        // 调用系统相机拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Launches the camera only if some app handles the capture intent; the photo goes under
        // <external storage>/<package>/image/ when an SD card exists, else under the data
        // directory.
        if (intent.resolveActivity(getPackageManager()) != null) {
            if (FileUtils.existSDCard()) {
                takeImageFile = new File(Environment.getExternalStorageDirectory(), getApplication().getPackageName() + "/image/");
            } else {
                takeImageFile = Environment.getDataDirectory();
            }
            // createFile returns IMG_<yyyyMMdd_HHmmss>.jpg in that folder; a MediaStore row with
            // this path supplies the content URI the camera writes to.
            takeImageFile = createFile(takeImageFile, "IMG_", ".jpg");
            if (takeImageFile != null) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, takeImageFile.getAbsolutePath());
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);// 保存到指定路径
            }
            // The request code comes back in onActivityResult; batchAnswerItemClick passes
            // OPEN_CAMARA.
            startActivityForResult(intent, openStatus);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branch order matters: crop request 203 is checked first, result code 300 is matched for
        // any request code, and only then the camera request.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
            } else if (resultCode == 204) {
                Exception error = result.getError();
            }
        } else if (resultCode == 300){
            // A picked image arrives as extra "path" and opens the preview/crop screen with the
            // subjective questions that can still take images.
            String path = data.getStringExtra("path");
            UISkipUtils.startPicPreCropActivity(this,path,filterZGQuestion());
        } else if (requestCode == OPEN_CAMARA && resultCode == RESULT_OK && takeImageFile.getTotalSpace() !=0){
            UISkipUtils.startPicPreCropActivity(this,takeImageFile.getAbsolutePath(),filterZGQuestion());
        } else {
            // Anything else goes to CameraCutImage, whose picker onUpImage opens.
            CameraCutImage.getInstances().onCameraResult(requestCode, resultCode, data);
        }
    }

    /**
     * 从答题卡列表中筛选出主观题，用于图片预览
     */
    private ArrayList<AnswerSheetInfo.Sheet> filterZGQuestion() {
        ArrayList<AnswerSheetInfo.Sheet> list = new ArrayList<>();
        for (int i = 0; i < answerSheetInfo.getSheet().size() ; i++) {
            // Types 2 and 9 are the subjective types; a question that already holds 7 images is
            // left out, matching the cap in onUpImage.
            if (answerSheetInfo.getSheet().get(i).getQuesType() == 2 || answerSheetInfo.getSheet().get(i).getQuesType() == 9){
                if (answerSheetInfo.getSheet().get(i).getMyImgAnswer().size() < 7){
                    list.add(answerSheetInfo.getSheet().get(i));
                }
            }
        }
        return list;
    }

    /**
     * Builds a timestamped name without creating the file. Names change once per second, so two
     * calls in the same second return the same path.
     */
    public static File createFile(File folder, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA);
        String filename = prefix + dateFormat.format(new Date(System.currentTimeMillis())) + suffix;
        return new File(folder, filename);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        MessageCenter.unregister(this);
    }

    @Override
    public void onMessage(int action, Bundle bundle) {
        switch (action) {
            case 1004:
                ArrayList<AnswerSheetInfo.Sheet> list = bundle.getParcelableArrayList("list");
                for (int i = 0; i < list.size(); i++) {
                    // Questions without a card type get one: types 2 and 9 both become the
                    // subjective card.
                    if (list.get(i).getCardEnum() == null){
                        if (list.get(i).getQuesType() == 2){
                            list.get(i).setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        }else if (list.get(i).getQuesType() == 9){
                            list.get(i).setCardEnum(BaseTaskCardEnum.TASK_CARD_ZG);
                        }
                    }
                    // Each edited question carries its 1-based sheet position and replaces the
                    // sheet at that position minus one: position 3 replaces index 2.
                    answerSheetInfo.getSheet().set(list.get(i).getPosition() - 1, list.get(i));
                }
                // arrayList is rebuilt from the sheet list so the adapter shows the replaced
                // objects.
                arrayList.clear();
                arrayList.addAll(answerSheetInfo.getSheet());
                notifyDataSetChanged();
                break;
        }
    }



    /**
     * 批量答题弹框点击事件回调
     */
    @Override
    public void batchAnswerItemClick(int position) {
        // Item 0 opens the draft paper screen with request code 50001; item 1 takes a photo with
        // OPEN_CAMARA.
        switch (position){
            case 0:
                UISkipUtils.startDraftPaperActivity(this, true, false, "6", false, "1", "", "",
                        50001);
                break;
            case 1:
                takePicture(OPEN_CAMARA);
                break;
        }
    }


    /**
     * Sends only questions flagged hasChangeData. If no sheet is loaded, it finishes directly. If
     * nothing changed, it finishes, or when submitting it goes straight to the confirm popup.
     */
    private void batcnSubmitQuestion() {
        if (answerSheetInfo == null){
            if (returnQuestionPosition>=0){
                Intent intent = new Intent();
                intent.putExtra("position",returnQuestionPosition);
                setResult(100, intent);
                finish();
            }else{
                finish();
            }
        }else {
            List<BatchSubQuestionInfo> letters = new ArrayList<>();
            for (int i = 0; i < answerSheetInfo.getSheet().size(); i++) {
                AnswerSheetInfo.Sheet sheet = answerSheetInfo.getSheet().get(i);
                if (sheet.isHasChangeData()) {
                    BatchSubQuestionInfo subQuestionInfo = new BatchSubQuestionInfo();
                    subQuestionInfo.setQuesId(sheet.getId());
                    List<String> myAnswer = sheet.getMyAnswer();
                    List<String> myImgAnswer = sheet.getMyImgAnswer();
                    // Text answers and image URLs are each joined with "|": ["A", "", "C"] becomes
                    // "A||C", and a null list gives an empty string.
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer stringBuffer2 = new StringBuffer();
                    if (myAnswer !=null ) {
                        for (int j = 0; j < myAnswer.size(); j++) {
                            stringBuffer.append(myAnswer.get(j));
                            if (j<myAnswer.size()-1) {
                                stringBuffer.append("|");
                            }
                        }
                    }
                    if (myImgAnswer != null ) {
                        for (int j = 0; j < myImgAnswer.size(); j++) {
                            stringBuffer2.append(myImgAnswer.get(j));
                            if (j<myImgAnswer.size()-1) {
                                stringBuffer2.append("|");
                            }
                        }
                    }
                    subQuestionInfo.setAnswer(stringBuffer.toString());
                    subQuestionInfo.setImgUrl(stringBuffer2.toString());
                    letters.add(subQuestionInfo);
                }
            }
            if (letters.size() > 0) {
                // All changed questions go as one JSON array string, and the reply is handled as
                // case 4 in onSuccess or onFailure.
                String questionData = new Gson().toJson(letters);
                batchSubmitQuestionRequest.setAnswer(questionData);
                batchSubmitQuestionRequest.executePost();
            } else {
                if (!needSubmitTask) {
                    if (returnQuestionPosition>=0) {
                        Intent intent = new Intent();
                        intent.putExtra("position", returnQuestionPosition);
                        setResult(100, intent);
                        finish();
                    }else{
                        finish();
                    }
                }else{
                    hintPopUp.showPopup(R.id.base_id);
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed so changes are saved first; the screen closes only after the save
            // response.
            case KeyEvent.KEYCODE_BACK:
                needSubmitTask = false;
                batcnSubmitQuestion();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void cancel() {
        hintPopUp.dismissPopup();
    }

    @Override
    public void confirm(String content) {
        hintPopUp.dismissPopup();
        // Confirming this popup is the only path to the directory submit, request type 3.
        submitEbookDirectoryRequest.setDriectoryId(directoryId);
        submitEbookDirectoryRequest.executePost();
    }
}
