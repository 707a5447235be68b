/*
 * Lets a teacher grade one student's fast task question by question, showing the teacher's answer
 * images and the student's answer images in two pagers. Each server request reports back to this
 * activity through ApiCallback. onSuccess picks its branch from response.getLength(), whose cases
 * 1 to 5 match the numbers given to setRequestType: 1 loads the task, 2 marks a question, 3
 * submits, 4 uploads a doodled image and 5 saves the annotated image list. The field topic is the
 * index into answerDetailsList that marking and display read. Doodling runs in order: download,
 * local save, DoodleActivity, upload, annotation save, then a full reload.
 */
package com.dradenor.app.ui.correction;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hzw.doodle.DoodleActivity;
import cn.hzw.doodle.DoodleParams;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentFastTaskInfo;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.dradenor.app.api.data.task.TaskDressScreeingInfo;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.task.MarkTaskRequest;
import com.dradenor.app.api.http.request.task.SaveAnnotationFastTaskRequest;
import com.dradenor.app.api.http.request.task.StudentFastTaskRequest;
import com.dradenor.app.api.http.request.task.SubmitMarkRequest;
import com.dradenor.app.ui.task.readover.fragments.onNextFragmentListener;
import com.dradenor.app.ui.task.readover.fragments.onUpperFragmentListener;
import com.dradenor.app.utils.FileUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.utils.permission.PermissionsManager;
import com.dradenor.app.utils.permission.PermissionsResultAction;
import com.dradenor.app.widget.popup.FastTaskScorePopup;
import com.dradenor.app.widget.popup.FastTaskScoreSelectPopup;
import com.dradenor.app.widget.popup.HintPopUp;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.base.adapter.pager.ViewPagerAsyncAdapter;
import com.lorvatia.library.widget.pictureimage.PictureImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.widget.dialog.LoadingDialog;
import com.dradenor.app.manager.MessageCenter;
import app.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also its own previous and next listener and the confirm handler for its popups,
 * so navigation, marking and submission all end up in methods of this class.
 */
@SuppressLint("SetTextI18n")
public class FastTaskCorrectionActivity extends BaseActivity implements View.OnClickListener,
        ApiCallback, HintPopUp.CancleOrConfirmListener, MessageCenter.MessageListener,
        FastTaskScorePopup.OnConfirmClicked, onNextFragmentListener, onUpperFragmentListener,
        FastTaskScoreSelectPopup.OnConfirmClicked {
    public static final int SUBMIT_SUCCESS = 0x2b8;
    /**
     * Request code passed to DoodleActivity and matched in onActivityResult to pick up the edited
     * image path.
     */
    public static final int REQ_CODE_DOODLE = 101;
    /**
     * Load request (type 1), kept as a field because case 5 and onActivityResult run it again to
     * reload after an annotation is saved.
     */
    public StudentFastTaskRequest studentFastTaskRequest;
    /**
     * Final submit request (type 3), sent from confirm once the teacher accepts the hint popup.
     */
    public SubmitMarkRequest submitMarkRequest = new SubmitMarkRequest();
    /**
     * Marking request (type 2) shared by the full, zero and partial score actions. Case 2 of
     * onSuccess reads its mark result and score back, so its values must not change before that
     * response arrives.
     */
    public MarkTaskRequest analysisRequest = new MarkTaskRequest();
    public HintPopUp hintPopUp;
    public FastTaskScorePopup popup;
    /**
     * Both listeners point at this activity once onAttachedToWindow runs; before that the previous
     * and next buttons and the advance after marking do nothing.
     */
    public onNextFragmentListener nextListener;
    public onUpperFragmentListener upperListener;
    public FastTaskScoreSelectPopup fastTaskScoreSelectPopup;

    /**
     * Read from the launching Intent under "info". Its id identifies the student task for loading
     * and submitting, and its state "5" puts the screen in read-only mode.
     */
    public StudentMarkInfo studentMarkInfo;

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.student_answer)
    public ViewPager studentAnswer;
    @BindView(R.id.teacher_answer)
    public ViewPager teacherAnswer;

    @BindView(R.id.original_tv)
    public TextView originalTv;
    @BindView(R.id.student_name)
    public TextView studentName;
    @BindView(R.id.upper_btn)
    public TextView upperBtn;
    @BindView(R.id.next_btn)
    public TextView nextBtn;
    @BindView(R.id.definition)
    public ImageView definition;
    @BindView(R.id.correct)
    public ImageView correct;
    @BindView(R.id.wrong)
    public ImageView wrong;
    @BindView(R.id.title_num)
    public TextView titleNum;
    @BindView(R.id.title_mark)
    public TextView titleMark;
    @BindView(R.id.answer_num_tv)
    public TextView answerNumTv;
    @BindView(R.id.ques_num_tv)
    public TextView quesNumTv;
    @BindView(R.id.doodling_tv)
    public TextView doodlingTv;

    @BindView(R.id.visual_teacher_answer)
    public TextView visualTeacherAnswer;

    /**
     * One entry per question, indexed by topic; filled by case 1 of onSuccess and cleared before
     * each reload.
     */
    public List<StudentFastTaskInfo.answerDetails> answerDetailsList = new ArrayList<>();
    //学生答案地址
    public List<String> listAnswer = new ArrayList<>();
    //老师试卷答案图片地址
    public List<String> listPaperAnswerImage = new ArrayList<>();
    //老师原图答案图片地址
    public List<String> listOrgAnswerImage = new ArrayList<>();

    /**
     * Adapter of the student pager, rebuilt on every load by pictureAnswerInfo.
     */
    public ViewPagerAsyncAdapter<PictureImageView, String> studentAdapter;

    /**
     * Image views for the teacher pager, one per teacher answer URL, recreated by
     * formatPictureList.
     */
    public List<PictureImageView> arrayList = new ArrayList<>();
    /**
     * Image views for the student pager, one per student answer URL, kept apart from the teacher
     * list so each pager owns its own views.
     */
    public List<PictureImageView> arrayListStudent = new ArrayList<>();

    /**
     * onUpperFragment and onNestFragment clamp it to the first and last question.
     */
    public int topic = 0; //topic:题号
    /**
     * True while the teacher answer pager and its counter are hidden; flipped by the
     * visual_teacher_answer click.
     */
    public boolean visual = false;
    public int state;

    /**
     * Last loaded task data; null until the first load succeeds, and showPopup and case 4 of
     * onSuccess read it.
     */
    public StudentFastTaskInfo studentFastTaskInfo;

    //保存修改后的图片信息
    public ImageUploadRequest saveUploadRequest;

    /**
     * Page shown in the student pager. It picks the image to doodle, the entry replaced after
     * upload and the original image to open, and it is restored after each reload.
     */
    public int currentSelectPicPos = 0;
    /**
     * Loading dialog shown for doodle preparation and for marking; onSuccess and onFailure dismiss
     * it for every request.
     */
    public LoadingDialog dialog;
    /**
     * Folder under external storage where downloaded images are placed before doodling.
     */
    public File takeImageFile;
    /**
     * Created anew for each save after an upload, with request type 5.
     */
    public SaveAnnotationFastTaskRequest saveAnnotationFastTaskRequest;

    /**
     * Replaces the teacher pager's views with size new full-size views using matrix scaling, so
     * the adapter gets one page per image URL.
     */
    private void formatPictureList(int size) {

        arrayList.clear();

        for (int i = 0; i < size; i++) {
            PictureImageView view = new PictureImageView(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.MATRIX);

            arrayList.add(view);
        }
    }

    /**
     * Same as formatPictureList but fills the student pager's view list.
     */
    private void formatPictureListStudent(int size) {

        arrayListStudent.clear();

        for (int i = 0; i < size; i++) {
            PictureImageView view = new PictureImageView(this);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.MATRIX);

            arrayListStudent.add(view);
        }
    }
    /**
     * 获取网落图片资源
     */
    public static Bitmap getBitmapByUrl(String url) {
        // Blocking download of one image. It returns null when the URL is malformed, the
        // connection fails, the stream cannot be decoded or any other exception occurs, so callers
        // must check for null. The network work runs on the calling thread, which is why
        // DownImgAsyncTask calls it from doInBackground.
        URL fileUrl;
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            fileUrl = new URL(url);//转换为URL对象
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();//打开网络连接
            conn.setDoInput(true);
            conn.connect();//连接
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);//获得位图
            Log.d("devtag", "1");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on success and failure alike; a close error is only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Builds the confirm popup, wires click and page listeners, reads the launching info and
     * starts the first load. The three requests get the types 1, 2 and 3 here, and onStart and
     * onSuccess use those numbers to tell the responses apart.
     */
    private void init() {

        dialog = new LoadingDialog(this);
        hintPopUp = new HintPopUp(this);
        hintPopUp.setStringTitle("");
        // The popup asks whether to submit the grading result and warns that it cannot be changed
        // afterwards; confirm and cancel come back to this activity.
        hintPopUp.setStringContent("是否提交批改结果?(提交后不可再修改)");
        hintPopUp.setStringCancel("取消");
        hintPopUp.setStringConfirm("确定");
        hintPopUp.setCancleOrConfirmListener(this);
        visualTeacherAnswer.setOnClickListener(this);
        doodlingTv.setOnClickListener(this);
        originalTv.setOnClickListener(this);

        // getParcelableExtra returns null if the extra is absent, and the next line would then
        // throw, so the caller must pass "info".
        studentMarkInfo = getIntent().getParcelableExtra("info");

        navigationView.setTitle(studentMarkInfo.getTitle());
        // The right title button opens the per-question score popup, which needs
        // studentFastTaskInfo and so only works after the first load.
        navigationView.setRightButton("分数详情", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });

        // Keeps the teacher counter text in step with the page; for example, page index 1 of 3
        // shows 2/3.
        teacherAnswer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                quesNumTv.setText("老师答案(" + (position + 1) + "/" + listPaperAnswerImage.size() + ")");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Besides the counter, records the page in currentSelectPicPos, which doodling, uploading
        // and original-image viewing read.
        studentAnswer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentSelectPicPos = position;
                answerNumTv.setText("学生答案(" + (position + 1) + "/" + listAnswer.size() + ")");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Type 1 marks this as the task load in onSuccess; it is sent at once.
        studentFastTaskRequest = new StudentFastTaskRequest();
        studentFastTaskRequest.setRequestType(1);
        studentFastTaskRequest.setStudentTaskId(studentMarkInfo.getId());
        studentFastTaskRequest.setOnResponseListener(this);
        studentFastTaskRequest.executePost();

        // The marking and submit requests are only configured here and sent later with per-click
        // values.
        analysisRequest.setRequestType(2);
        analysisRequest.setOnResponseListener(this);

        submitMarkRequest.setRequestType(3);
        submitMarkRequest.setOnResponseListener(this);
    }

    /**
     * setContentView runs before init because init uses the layout's views; the MessageCenter
     * registration is paired with the unregister in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_task_correction);
        MessageCenter.register(this);
        init();
    }

    @Override
    public void onDestroy() {
        MessageCenter.unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the student pager: one view per URL, a new adapter, then a return to
     * currentSelectPicPos. After a reload that follows an annotation, the teacher stays on the
     * image just doodled. A null list leaves the pager untouched.
     */
    private void pictureAnswerInfo(List<String> urlList) {
        PicturePagerInfo picturePagerInfo = new PicturePagerInfo();
        picturePagerInfo.setPosition(0);
        picturePagerInfo.setUrlList(urlList);

        if (picturePagerInfo.getUrlList() == null) {
            return;
        }

        int size = picturePagerInfo.getUrlList().size();

        // If the pager info reports a URL prefix, each entry is rewritten in place as the prefix
        // followed by the stored URL.
        if (!TextUtils.isEmpty(picturePagerInfo.getUrlPrefix())) {
            // 默认的图片Url前缀
            for (int i = 0; i < size; i++) {
                StringBuffer buffer = new StringBuffer();
                buffer.append(picturePagerInfo.getUrlPrefix());
                buffer.append(picturePagerInfo.getUrlList().get(i));
                picturePagerInfo.getUrlList().set(i, buffer.toString());
            }
        }

        formatPictureListStudent(size);

        studentAdapter = new ViewPagerAsyncAdapter<>(arrayListStudent,
                picturePagerInfo.getUrlList());

        studentAnswer.setAdapter(studentAdapter);
        studentAnswer.setCurrentItem(currentSelectPicPos);
    }

    /**
     * Handles every clickable control. Before the switch it refreshes whether the three score
     * buttons are clickable, turning them off when the task state is "5".
     */
    @OnClick(value = {R.id.correct, R.id.wrong, R.id.definition, R.id.doodling_tv,
            R.id.upper_btn, R.id.next_btn, R.id.original_tv, R.id.visual_teacher_answer})
    @Override
    public void onClick(View v) {
        if (TextUtils.equals("5", studentMarkInfo.getState())) {
            setScoreEnable(false);
        } else {
            setScoreEnable(true);
        }
        switch (v.getId()) {
            case R.id.correct:
                // Full marks: mark result 1 with the question's own full score; the response comes
                // back as case 2.
                analysisRequest.setAnswerId(String.valueOf(answerDetailsList.get(topic).getId()));
                analysisRequest.setMarkRes(1);//全对
                analysisRequest.setScore(answerDetailsList.get(topic).getQuesScore());
                analysisRequest.executePost();
                break;
            case R.id.wrong:
                // Zero marks: mark result 2 with the score "0".
                analysisRequest.setAnswerId(String.valueOf(answerDetailsList.get(topic).getId()));
                analysisRequest.setMarkRes(2);//全错
                analysisRequest.setScore("0");
                analysisRequest.executePost();
                break;
            case R.id.definition:
                double fullScore = Double.valueOf(answerDetailsList.get(topic).getQuesScore());
                // The step is 1 point when the full score is above 20 and 0.5 otherwise. The loop
                // stops one step short of the full score, which the correct button already covers.
                // For a score of 10: step = 0.5 and i < 19, giving 19 entries named "0.5" to "9.5".
                // For a score of 30: step = 1, giving entries "1.0" to "29.0". Double.valueOf throws
                // on a score that is not numeric.
                double step = (fullScore - 20 > 0) ? 1 : 0.5;

                List<TaskDressScreeingInfo> marks = new ArrayList<TaskDressScreeingInfo>();
                // Ids are the loop counter as text, so they read "0.0", "1.0" and so on, while
                // names carry the score. The popup also gets the full score cut to an int, so 7.5
                // becomes 7.
                for (double i = 0, j = 0; i < fullScore / step - 1; i++) {
                    TaskDressScreeingInfo info = new TaskDressScreeingInfo();
                    info.setId(String.valueOf(i));
                    j += step;
                    info.setName(j + "");
                    marks.add(info);
                }
                // The chosen score comes back through FastTaskScoreSelectPopupOnConfirm, which
                // sends it as mark result 3.
                fastTaskScoreSelectPopup = new FastTaskScoreSelectPopup(this, marks,
                        (int) fullScore);
                fastTaskScoreSelectPopup.setOnConfirmListenner(this);
                fastTaskScoreSelectPopup.showPopup(definition);
                break;
            case R.id.doodling_tv:
                // The download starts only after the permission manager grants access. The dialog
                // shown here is dismissed by DownImgAsyncTask on each of its outcomes.
                PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        dialog.show();
                        if (FileUtils.existSDCard()) {
                            takeImageFile = new File(Environment.getExternalStorageDirectory()
                                    + "/" + getApplication().getPackageName() + "/image/");
                            if (!takeImageFile.exists())
                                takeImageFile.mkdirs();
                            DownImgAsyncTask task = new DownImgAsyncTask();
                            // Downloads the student image on the current page; listAnswer and the
                            // student pager share indexes.
                            task.execute(listAnswer.get(currentSelectPicPos));
                        } else {
                            dialog.dismiss();
                            ToastUtils.show("未检测到存储卡");
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        Toast.makeText(FastTaskCorrectionActivity.this, "权限拒绝，禁止涂鸦", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.original_tv:
                PicturePagerInfo info = new PicturePagerInfo();
                info.setPosition(currentSelectPicPos);
                // The original image list is indexed by the student pager position, so it has to
                // line up with listAnswer.
                info.addImageUrl(listOrgAnswerImage.get(currentSelectPicPos));

                UISkipUtils.startPicturePagerActivity(this, info);
                break;
            case R.id.upper_btn:
                // The listeners are this activity, so these calls land in onUpperFragment and
                // onNestFragment.
                if (upperListener != null) {
                    upperListener.onUpperFragment();
                }
                break;
            case R.id.next_btn:
                if (nextListener != null) {
                    nextListener.onNestFragment();
                }
                break;
            case R.id.visual_teacher_answer:
                // When visual is true, the teacher pager and its counter are hidden and the button
                // offers to show the teacher answer again; when false, both are restored.
                visual = !visual;
                if (visual) {
                    quesNumTv.setVisibility(View.GONE);
                    teacherAnswer.setVisibility(View.GONE);
                    visualTeacherAnswer.setText("显示教师答案");
                } else {
                    quesNumTv.setVisibility(View.VISIBLE);
                    teacherAnswer.setVisibility(View.VISIBLE);
                    visualTeacherAnswer.setText("隐藏教师答案");
                }
                break;
        }
    }

    /**
     * Turns clicks on or off for the partial, full and zero score buttons together.
     */
    private void setScoreEnable(boolean enable) {
        definition.setClickable(enable);
        correct.setClickable(enable);
        wrong.setClickable(enable);
    }

    /**
     * Refreshes the screen for question topic and needs answerDetailsList to hold an entry at that
     * index. The next button's text doubles as state: on the last question it reads "提交" (submit)
     * unless the task state is "5". onNestFragment checks that exact text to choose between
     * submitting and advancing, so the two must stay in step.
     */
    private void showReadOverStatus() {
        if (topic == answerDetailsList.size() - 1) {
            if (!studentMarkInfo.getState().equals("5")) {
                nextBtn.setText("提交");
                nextBtn.setEnabled(true);
            } else {
                nextBtn.setText("");
                nextBtn.setEnabled(false);
            }
        } else {
            nextBtn.setText("下一题");
            nextBtn.setEnabled(true);
        }
        // The first question has no previous one, so that button is blanked and disabled.
        if (topic == 0) {
            upperBtn.setText("");
            upperBtn.setEnabled(false);
        } else {
            upperBtn.setText("上一题");
            upperBtn.setEnabled(true);
        }
        titleNum.setText("第" + (topic + 1) + "题/共" + answerDetailsList.size() + "题");
        // An empty score means the question is not graded yet; a null score would throw here.
        if (answerDetailsList.get(topic).getScore().equals("")) {
            titleMark.setText("未批改");
        } else {
            titleMark.setText(answerDetailsList.get(topic).getScore() + "分");
        }

        // Mark results 1, 2 and 3 highlight the full, zero and partial score icon respectively and
        // keep the buttons clickable unless the state is "5". Any other non-null result resets all
        // three icons and enables them.
        if (answerDetailsList.get(topic).getMarkRes() != null) {
            if (definition != null && correct != null && wrong != null) {
                if (TextUtils.equals("1", answerDetailsList.get(topic).getMarkRes()) ||
                        TextUtils.equals("2", answerDetailsList.get(topic).getMarkRes()) ||
                        TextUtils.equals("3", answerDetailsList.get(topic).getMarkRes())) {
                    if (!studentMarkInfo.getState().equals("5")) {
                        setScoreEnable(true);
                    } else {
                        setScoreEnable(false);
                    }

                    switch (answerDetailsList.get(topic).getMarkRes()) {
                        case "1":
                            definition.setImageResource(R.mipmap.icon_definition);
                            correct.setImageResource(R.mipmap.icon_corrected);
                            wrong.setImageResource(R.mipmap.icon_wrong);
                            break;
                        case "2":
                            definition.setImageResource(R.mipmap.icon_definition);
                            correct.setImageResource(R.mipmap.icon_correct);
                            wrong.setImageResource(R.mipmap.icon_wronged);
                            break;
                        case "3":
                            definition.setImageResource(R.mipmap.icon_definitioned);
                            correct.setImageResource(R.mipmap.icon_correct);
                            wrong.setImageResource(R.mipmap.icon_wrong);
                            break;
                    }
                } else {
                    setScoreEnable(true);
                    definition.setImageResource(R.mipmap.icon_definition);
                    correct.setImageResource(R.mipmap.icon_correct);
                    wrong.setImageResource(R.mipmap.icon_wrong);
                }
            }
        }
    }

    /**
     * Only the marking request (type 2) shows the submitting dialog when it starts.
     */
    @Override
    public void onStart(ApiResponse response) {
        if (response.getLength() == 2) {
            dialog.setLoadingMessage("正在提交");
            dialog.show();
        }
    }

    /**
     * The dialog is dismissed first for every response, then the branch is chosen by the number
     * given to setRequestType.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        dialog.dismiss();
        switch (response.getLength()) {
            case 1:
                // Case 1 appends to the four lists without clearing them, so each new run of
                // studentFastTaskRequest must first clear them, as case 5 and onActivityResult do.
                studentFastTaskInfo = null;
                studentFastTaskInfo = (StudentFastTaskInfo) response.getData();
                if (studentFastTaskInfo != null) {
                    // A shield flag of "0" shows the real name; any other value masks it.
                    if (studentFastTaskInfo.getShieldStudentName().equals("0")){
                        studentName.setText("学生姓名: " + studentFastTaskInfo.getStudentName());
                    } else {
                        studentName.setText("学生姓名: * * *");
                    }
                    for (int j = 0; j < studentFastTaskInfo.getAnswerImage().length; j++)
                        listAnswer.add(studentFastTaskInfo.getAnswerImage()[j]);

                    for (int i = 0; i < studentFastTaskInfo.getAnswerDetails().size(); i++)
                        answerDetailsList.add(studentFastTaskInfo.getAnswerDetails().get(i));

                    for (int k = 0; k < studentFastTaskInfo.getPaperAnswerImage().length; k++)
                        listPaperAnswerImage.add(studentFastTaskInfo.getPaperAnswerImage()[k]);

                    for (int m = 0; m < studentFastTaskInfo.getOrgAnswerImage().length; m++)
                        listOrgAnswerImage.add(studentFastTaskInfo.getOrgAnswerImage()[m]);

                    // The teacher pager is built here the same way pictureAnswerInfo builds the
                    // student pager, but its adapter is not kept in a field.
                    PicturePagerInfo picturePagerInfo = new PicturePagerInfo();
                    picturePagerInfo.setPosition(0);
                    picturePagerInfo.setUrlList(listPaperAnswerImage);

                    if (picturePagerInfo.getUrlList() != null) {
                        int size = picturePagerInfo.getUrlList().size();

                        if (!TextUtils.isEmpty(picturePagerInfo.getUrlPrefix())) {
                            // 默认的图片Url前缀
                            for (int i = 0; i < size; i++) {
                                StringBuffer buffer = new StringBuffer();
                                buffer.append(picturePagerInfo.getUrlPrefix());
                                buffer.append(picturePagerInfo.getUrlList().get(i));
                                picturePagerInfo.getUrlList().set(i, buffer.toString());
                            }
                        }

                        formatPictureList(size);

                        ViewPagerAsyncAdapter<PictureImageView, String> adapter = new ViewPagerAsyncAdapter<>(arrayList,
                                picturePagerInfo.getUrlList());

                        teacherAnswer.setAdapter(adapter);
                    }

                    pictureAnswerInfo(listAnswer);
                }
                quesNumTv.setText("老师答案(1/" + listPaperAnswerImage.size() + ")");
                answerNumTv.setText("学生答案(1/" + listAnswer.size() + ")");
                showReadOverStatus();
                break;
            case 2:
                // Copies the sent mark result and score into the local question so the display
                // matches without a reload, then advances. On the last question,
                // showReadOverStatus has just set the next text to submit, so the advance opens
                // the submit confirmation; for example, grading question 5 of 5 leads straight to
                // the submit prompt.
                answerDetailsList.get(topic).setMarkRes(String.valueOf(analysisRequest.getMarkRes()));
                answerDetailsList.get(topic).setScore(String.valueOf(analysisRequest.getScore()));
                showReadOverStatus();
                if (nextListener != null) {
                    nextListener.onNestFragment();
                }
                break;
            case 3:
                // The grading is final: message 1005 is posted through MessageCenter, RESULT_OK
                // goes back to the caller and the screen closes.
                MessageCenter.post(1005, null);
                setResult(RESULT_OK);
                finish();
                break;
            case 4:
                // Case 4 carries the uploaded image path. It replaces the current page's entry and
                // joins all entries with "|"; with entries a, b, c and page 1 replaced by p, the
                // saved value is "a|p|c". An empty path stops the chain and asks the teacher to
                // retry.
                String path = (String) response.getData();
                if (!TextUtils.isEmpty(path)) {
                    listAnswer.set(currentSelectPicPos, path);
                    String imageUrl = "";
                    for (int j = 0; j < listAnswer.size(); j++) {
                        if (j != 0) {
                            imageUrl = imageUrl + "|" + listAnswer.get(j);
                        } else {
                            imageUrl = listAnswer.get(j);
                        }
                    }
                    saveAnnotationFastTaskRequest = new SaveAnnotationFastTaskRequest();
                    saveAnnotationFastTaskRequest.setOnResponseListener(this);
                    saveAnnotationFastTaskRequest.setRequestType(5);
                    saveAnnotationFastTaskRequest.setImageUrls(imageUrl);
                    // The student answer id comes from the loaded task, so this needs an earlier
                    // successful load.
                    saveAnnotationFastTaskRequest.setStudentAnswerId(studentFastTaskInfo.getStudentAnswerId());
                    saveAnnotationFastTaskRequest.executePost();
                } else {
                    ToastUtils.show("保存图片出错，请重试");
                }
                break;
            case 5:
                // The annotated list is now saved, so all lists are cleared and the task is loaded
                // again to show the server's copy.
                listAnswer.clear();
                listPaperAnswerImage.clear();
                listOrgAnswerImage.clear();
                answerDetailsList.clear();
                studentFastTaskRequest.executePost();
                break;
        }
    }

    /**
     * Writes bmp as JPEG at quality 100 into floder/fileName, creating the folder first. Write
     * errors are only printed and the File is still returned, so callers check exists() to detect
     * failure.
     */
    public File saveImage(Bitmap bmp, String floder, String fileName) {
        File dir = new File(floder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Downloads one image off the main thread, saves a local copy and opens DoodleActivity on it;
     * every outcome dismisses the loading dialog.
     */
    class DownImgAsyncTask extends AsyncTask<String, Void, Bitmap> {
        public DownImgAsyncTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            Bitmap bitmap = null;
            bitmap = FastTaskCorrectionActivity.getBitmapByUrl(strings[0]);
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (null != bitmap) {
                // The file name is the current time in milliseconds, so each download gets a new
                // file in the same folder as takeImageFile.
                File baseFile = saveImage(bitmap, Environment.getExternalStorageDirectory() + "/" +
                        getApplication().getPackageName() + "/image/", System.currentTimeMillis() + ".png");
                if (!baseFile.exists()) {
                    dialog.dismiss();
                    ToastUtils.show("保存图片出错，请重试");
                    return;
                }
                dialog.dismiss();
                Log.d("ImageUtils", baseFile.toString());

                // Full screen, red paint at unit size 1 and scalable items; the edited result
                // returns to onActivityResult under REQ_CODE_DOODLE.
                DoodleParams params = new DoodleParams();
                params.mIsFullScreen = true;
                // 图片路径
                params.mImagePath = baseFile.toString();
                params.mPaintUnitSize = 1f;
                params.mPaintColor = Color.RED;
                params.mSupportScaleItem = true;
                DoodleActivity.startActivityForResult(FastTaskCorrectionActivity.this, params, REQ_CODE_DOODLE);
            } else {
                dialog.dismiss();
                ToastUtils.show("图片加载失败，请重试");
            }
        }
    }

    /**
     * Result code 100 from any screen triggers a full reload, clearing the lists first because the
     * load appends. A doodle result with no data is ignored; otherwise the edited file path from
     * key_image_path is uploaded as request type 4.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            listAnswer.clear();
            listPaperAnswerImage.clear();
            listOrgAnswerImage.clear();
            answerDetailsList.clear();
            studentFastTaskRequest.executePost();
        }

        if (requestCode == REQ_CODE_DOODLE) {
            if (data == null) {
                return;
            }

            //保存的文件路径
            String path = data.getStringExtra("key_image_path");
            Toast.makeText(this, path, Toast.LENGTH_SHORT).show();

            // The upload request is created once and reused, with only its file path changing for
            // each doodle.
            if (saveUploadRequest == null) {
                saveUploadRequest = new ImageUploadRequest();
                saveUploadRequest.setRequestType(4);
                saveUploadRequest.setOnResponseListener(this);
            }

            dialog.dismiss();
            saveUploadRequest.setFilePath(data.getStringExtra("key_image_path"));
            saveUploadRequest.executePost();
        }
    }

    @Override
    public void onMessage(int type, Bundle args) {

    }

    /**
     * Any request failure closes the dialog and shows the server message; lists and topic are left
     * as they were.
     */
    @Override
    public void onFailure(ApiResponse response) {
        dialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    /**
     * Submit confirmed in the hint popup: sends the final submission for the student task, and
     * success arrives as case 3.
     */
    @Override
    public void confirm(String name) {
        hintPopUp.dismissPopup();
        submitMarkRequest.setStudentTaskId(studentMarkInfo.getId());
        submitMarkRequest.executePost();
    }

    /**
     * Dismisses the popup only; nothing is sent.
     */
    @Override
    public void cancel() {
        hintPopUp.dismissPopup();
    }

    /**
     * Passes grant results to PermissionsManager, which the doodle click used to request access,
     * so its onGranted or onDenied can run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     * The activity becomes its own previous and next listener only here, so button clicks before
     * attachment do nothing.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        nextListener = FastTaskCorrectionActivity.this;
        upperListener = FastTaskCorrectionActivity.this;
    }

    /**
     * Shows the score summary for all questions and passes the current topic to the popup. It
     * needs studentFastTaskInfo and a non-empty answerDetailsList, and a pick returns through
     * onFaskTaskConfirm.
     */
    private void showPopup() {
        logger.log(answerDetailsList.get(topic).getScore());
        String studentInfo;
        if (studentFastTaskInfo.getShieldStudentName().equals("0")) {
            studentInfo = "学生姓名: " + studentFastTaskInfo.getStudentName()
                    + "\n" + studentFastTaskInfo.getTitle() + "作业分数详情";
        } else {
            studentInfo = "学生姓名: * * *" + "\n" + studentFastTaskInfo.getTitle() + "作业分数详情";
        }
        popup = new FastTaskScorePopup(this, answerDetailsList, topic, studentInfo);
        popup.setOnConfirmListenner(this);
        popup.showPopup(navigationView);
    }

    /**
     * topicNum is parsed as a question index and shown directly. A non-numeric value throws, and
     * the index is not clamped, so it has to lie between 0 and the list size minus 1.
     */
    @Override
    public void onFaskTaskConfirm(String topicNum) {
        Log.i("onFaskTaskConfirm", topicNum);
        topic = Integer.valueOf(topicNum);
        showReadOverStatus();
    }

    /**
     * Steps back one question, staying at 0 on the first.
     */
    @Override
    public void onUpperFragment() {
        topic--;
        if (topic < 0)
            topic = 0;
        showReadOverStatus();
    }

    /**
     * A partial score from the select popup is sent as mark result 3 with the chosen text, for
     * example "7.5", as the score; the response is handled as case 2.
     */
    @Override
    public void FastTaskScoreSelectPopupOnConfirm(String name) {
        analysisRequest.setAnswerId(String.valueOf(answerDetailsList.get(topic).getId()));
        analysisRequest.setMarkRes(3);
        analysisRequest.setScore(name);
        analysisRequest.executePost();
    }

    /**
     * Decides from the next button's text: when it reads "提交" (submit) the confirmation popup
     * opens, otherwise topic moves forward and stops at the last question.
     */
    @Override
    public void onNestFragment() {
        if (nextBtn.getText().equals("提交")) {
            hintPopUp.showPopup(R.id.imgContainer);
        } else {
            topic++;
            if (topic >= answerDetailsList.size()) {
                topic = answerDetailsList.size() - 1;
            }
            showReadOverStatus();
        }
    }
}
