/*
 * Shows a document exercise for one task. onCreate reads the TaskListInfo passed as "info" and
 * sets up the title bar by its state label; a refresh then sends DocTaskRequest for the task id. A
 * returned address ending in "pdf" is downloaded and opened in the PDF viewer. Any other address
 * is split on commas into image paths, paged with the upper and next arrows using lists and
 * postion as shared state. Both requests report to this activity, and onSuccess tells them apart
 * by response length 1 or 2. Leaving by back submits the answer time before finishing.
 */
package com.dradenor.app.ui.task.documentandoffline;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.DocTaskRequest;
import com.dradenor.app.api.http.request.task.SubmitTaskTimeRequest;
import com.dradenor.app.utils.DateTimeUtils;
import com.dradenor.app.utils.FileDownloadUtils;
import com.dradenor.app.utils.FileUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.dradenor.app.widget.titlebar.SubjectTitleBar;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.widget.pictureimage.PictureImageView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.manager.MessageCenter;
import app.util.ToastUtils;
import app.util.WebViewHelper;
import app.widget.dialog.LoadingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocTaskActivity extends BaseSwipeActivity implements View.OnClickListener, WebViewHelper.ProgressListener, ApiCallback{

    @BindView(R.id.subject_title_bar)
    public SubjectTitleBar titleBar;
    @BindView(R.id.pdfView)
    public PDFView pdfView;
    @BindView(R.id.check_tv)
    public TextView checkTv;
    @BindView(R.id.level_check)
    public LinearLayout levelCheck;
    @BindView(R.id.imageView)
    public PictureImageView imageView;
    @BindView(R.id.title_page)
    public TextView pageTv;
    @BindView(R.id.iv_upper)
    public ImageView ivUpper;
    @BindView(R.id.iv_next)
    public ImageView ivNext;
    /**
     * Fetches the document address; its request type 1 matches case 1 of onSuccess.
     */
    public DocTaskRequest request = new DocTaskRequest();
    /**
     * Sends the elapsed answer time; its request type 2 matches case 2 of onSuccess.
     */
    public SubmitTaskTimeRequest submitTaskTimeRequest = new SubmitTaskTimeRequest();
    /**
     * Task passed in the launching intent; its state and id fill type and taskId in onCreate.
     */
    public TaskListInfo info;
    public String taskId;
    /**
     * State label that picks the title bar setup in onCreate and the answer card screen in
     * onClick.
     */
    public String type;
    /**
     * Image paths taken from the comma-separated address, in display order; refilled on each
     * non-PDF load.
     */
    public List<String> lists = new ArrayList<String>();
    public List<PictureImageView> arrayList = new ArrayList<PictureImageView>();
    /**
     * Zero-based index into lists of the image shown; the page text shows postion + 1.
     */
    public int postion = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_task);
        // The intent must carry a TaskListInfo under "info", and its state must be non-null,
        // because a String switch throws on null.
        info = getIntent().getParcelableExtra("info");
        type = info.getState();
        taskId = info.getId();
        // Every listed state except "待完成" shows levelCheck and hides the timer and card; a state
        // not listed leaves the layout defaults.
        switch (type) {
            case "已提交":
                levelCheck.setVisibility(View.VISIBLE);
                titleBar.setTimeGone();
                titleBar.setTvCardGone();
                break;
            case "待完成":
                levelCheck.setVisibility(View.GONE);
                // Only a pending task runs a timer, seeded from the stored answer time converted
                // to seconds by DateTimeUtils.formatSecond.
                int time = DateTimeUtils.formatSecond(info.getAnswerTime());
                titleBar.setTimer(time, null);
                titleBar.startTimer();
                //点击返回计时任务
                titleBar.findViewById(R.id.back_ibtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitTime();
                        // finish runs 500 ms after executePost is issued; the delay is fixed and
                        // does not wait for the response.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, 500);
                    }
                });
                break;
            case "已批改":
                levelCheck.setVisibility(View.VISIBLE);
                titleBar.setTimeGone();
                titleBar.setTvCardGone();
                break;
            case "已查看":
                levelCheck.setVisibility(View.VISIBLE);
                titleBar.setTimeGone();
                titleBar.setTvCardGone();
                break;
            case "已检查":
                levelCheck.setVisibility(View.VISIBLE);
                titleBar.setTimeGone();
                titleBar.setTvCardGone();
                break;
            case "已截止":
                levelCheck.setVisibility(View.VISIBLE);
                titleBar.setTimeGone();
                titleBar.setTvCardGone();
                break;
        }
        ivUpper.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        titleBar.setTvBtnListener(this);
        titleBar.setTv2BtnListener(this);

        // Request types and listeners are set before startRefresh, so the first response already
        // reaches onSuccess with its case number.
        submitTaskTimeRequest.setRequestType(2);
        submitTaskTimeRequest.setOnResponseListener(this);

        bindRefreshLayout(R.id.refresh_layout);
        request.setRequestType(1);
        request.setOnResponseListener(this);
        startRefresh();
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onStart(ApiResponse apiResponse) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Cases 1 and 2 match the request types given to request and submitTaskTimeRequest in
        // onCreate.
        switch (response.getLength()) {
            case 1:
                // The refresh is ended before the address is checked, so an empty address still
                // stops it.
                stopRefresh();
                String pdfUrl = (String) response.getData();
                if (TextUtils.isEmpty(pdfUrl)){
                    ToastUtils.show("文档练习地址获取失败");
                }else{
                // Any address ending in "pdf" takes the viewer branch; everything else is read as
                // a list of image paths.
                if (pdfUrl.endsWith("pdf")) {
                    pdfView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                        LoadingHelper.show(this);
                        String downUrl = HttpUrlManager.getFullImgPath(pdfUrl);
                        // Keeps the file name from the last slash on, slash included:
                        // "task/a/doc.pdf" gives getTaskPdfFilePath() + "/doc.pdf".
                        String destPath = FileUtils.getTaskPdfFilePath() + pdfUrl.substring(pdfUrl.lastIndexOf("/"), pdfUrl.length());
                        FileDownloadUtils.startDownloadPdfTask(this, downUrl, destPath, new FileDownloadUtils.OnCallBack() {
                            @Override
                            public void onSuccess() {
                                // Checks for the file again after the download callback before
                                // opening it; a missing file only shows a toast.
                                File file = new File(destPath);
                                if (file.exists()) {
                                    // Opens at page 0 with vertical swiping, double-tap zoom, no
                                    // password, no annotations and no scroll handle.
                                    PDFView.Configurator configurator = pdfView.fromFile(file);
                                                    configurator.enableSwipe(true);
                                                    configurator.swipeHorizontal(false);
                                                    configurator.enableDoubletap(true);
                                                    configurator.defaultPage(0);
                                                    configurator.enableAnnotationRendering(false);
                                                    configurator.password(null);
                                                    configurator.scrollHandle(null);
                                                    configurator.load();
                                } else {
                                    ToastUtils.show("文件不存在，无法打开");
                                }
                            }
                        });
                    } else {
                        pdfView.setVisibility(View.GONE);
                        pageTv.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);

                        // For "a.png,b.png,c.png" this gives three paths, page text "题目1/3", the
                        // first image loaded, the upper arrow hidden and the next arrow shown.
                        String[] urlArray = pdfUrl.split(",");
                        // Clearing lists and resetting postion lets a later refresh start paging
                        // again from the first image.
                        lists.clear();
                        postion = 0;
                        ivNext.setVisibility(View.VISIBLE);

                        for (int i = 0; i < urlArray.length; i++) {
                            lists.add(urlArray[i]);
                        }
                        pageTv.setText("题目1/"+urlArray.length);
                        imageView.loadImage(HttpUrlManager.getFullImgPath(lists.get(0)));
                        if (postion == 0){
                            ivUpper.setVisibility(View.GONE);
                        }
                        // With a single path both arrows are hidden, since there is nowhere to
                        // page.
                        if (lists.size() <= 1){
                            ivNext.setVisibility(View.GONE);
                            ivUpper.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case 2:
                // Posts event code 1005 with no payload once the time submission succeeds.
                MessageCenter.post(1005, null);
                break;
        }

    }

    /** 提交返回时间和计时时间 */
    private void submitTime() {
        // Sends the task id with titleBar.getSubmitTime() as the answer time; the result arrives
        // in onSuccess case 2 or in onFailure.
        submitTaskTimeRequest.setStudentTaskId(info.getId());
        submitTaskTimeRequest.setAnswerTime(titleBar.getSubmitTime());
        submitTaskTimeRequest.executePost();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result equal to DocAnswerCardActivity.SUBMIT_SUCCESS closes this screen, whatever
        // the request code.
        if (resultCode == DocAnswerCardActivity.SUBMIT_SUCCESS) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back submits the time in every state, not only a pending one, and finishes 500 ms later
        // without calling super.
        submitTime();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void onFailure(ApiResponse apiResponse) {
        // Both requests end here on failure, so a failed time submission also ends the refresh and
        // shows the server message.
        stopRefresh();
        ToastUtils.show(apiResponse.getMessage());
    }

    @Override
    public void onRefresh() {
        // Sends the document request for taskId; its reply is handled in onSuccess case 1.
        request.setStudentTaskId(taskId);
        request.executePost();
    }

    @OnClick({R.id.tv_btn, R.id.tv_card, R.id.check_tv,R.id.iv_upper,R.id.iv_next})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // Opens the draft paper for this task.
                UISkipUtils.startDraftPaperActivity(this, false, false, "0", true, taskId, "","",0);
                break;
            case R.id.tv_card:
                // Picks the answer card by state: only "待完成" passes the running time, "已批改" opens
                // the corrected card, and the other listed states open the read-over card.
                switch (type) {
                    case "已提交":
                        UISkipUtils.startDocReadOverCardActivity(this, info,1);// 答题卡
                        break;
                    case "待完成":
                        UISkipUtils.startDocTaskAnswersCardActivity(this, info,1, titleBar.getTime());
                        break;
                    case "已批改":
                        UISkipUtils.startDocCardCorrectedActivity(this, info,1);// 批改答题卡
                        break;
                    case "已查看":
                        UISkipUtils.startDocReadOverCardActivity(this, info,1);
                        break;
                    case "已检查":
                        UISkipUtils.startDocReadOverCardActivity(this, info,1);
                        break;
                    case "已截止":
                        UISkipUtils.startDocReadOverCardActivity(this, info,1);
                    break;
                }
                break;
            case R.id.check_tv://答案解析
                UISkipUtils.startDocAnswerAnalysisActivity(this, info, 1);
                break;

            case R.id.iv_upper:
                // Upper is hidden at index 0 and next at the last index, which keeps the index
                // inside lists. With 3 paths, going back from 2 to 1 shows next again and sets
                // "题目2/3".
                postion--;
                imageView.loadImage(HttpUrlManager.getFullImgPath(lists.get(postion)));
                if (postion == 0){
                    ivUpper.setVisibility(View.GONE);
                }

                if (postion < lists.size()-1){
                    ivNext.setVisibility(View.VISIBLE);
                }

                pageTv.setText("题目"+ (postion+1) +"/"+lists.size());
                break;
            case R.id.iv_next:
                // With 3 paths, going from 1 to 2 loads the third image, hides next and sets
                // "题目3/3".
                postion++;
                imageView.loadImage(HttpUrlManager.getFullImgPath(lists.get(postion)));
                if (postion == lists.size()-1){
                    ivNext.setVisibility(View.GONE);
                }

                if (postion > 0){
                    ivUpper.setVisibility(View.VISIBLE);
                }

                pageTv.setText("题目"+ (postion+1) +"/"+lists.size());
                break;
        }
    }
}
