/*
 * Shows the answer analysis for one student task. onCreate reads the task and a mode from the
 * launching intent, and onRefresh posts the task id through the request, which reports back here
 * as its ApiCallback. A result ending in "pdf" is downloaded to local storage and opened in the
 * PDF viewer; any other result is split on commas into image paths that the two arrows page
 * through. The lists and postion fields carry that page state from onSuccess to onClick, and the
 * two buttons open the task or answer-card screens for the same task.
 */
package com.dradenor.app.ui.task.documentandoffline;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.DocTaskAnalysisRequest;
import com.dradenor.app.utils.FileDownloadUtils;
import com.dradenor.app.utils.FileUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseSwipeActivity;
import com.lorvatia.library.widget.pictureimage.PictureImageView;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.util.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocAnswerAnalysisActivity extends BaseSwipeActivity implements View.OnClickListener, ApiCallback {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.pdfView)
    public PDFView pdfView;
    @BindView(R.id.subject_btn)
    public Button subjectBtn;
    @BindView(R.id.card_btn)
    public Button cardBtn;
    @BindView(R.id.imageView)
    public PictureImageView imageView;
    @BindView(R.id.iv_upper)
    public ImageView ivUpper;
    @BindView(R.id.iv_next)
    public ImageView ivNext;
    /**
     * Parcelable task from the intent extra "info"; its id is the studentTaskId posted on each
     * refresh.
     */
    public TaskListInfo info;//任务
    public DocTaskAnalysisRequest docTaskAnalysisRequest = new DocTaskAnalysisRequest();
    /**
     * Image paths from the last non-PDF result, in page order; postion indexes the one shown, from
     * 0 to lists.size() - 1.
     */
    public List<String> lists = new ArrayList<>();
    public List<PictureImageView> arrayList = new ArrayList<>();
    public int postion = 0;
    /**
     * Intent extra "type", default 0: 1 shows the subject button, 2 hides it, and other values
     * leave its layout visibility unchanged.
     */
    public int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = getIntent().getParcelableExtra("info");
        type = getIntent().getIntExtra("type", 0);
        // Without a task there is no id to request, so the activity closes before setting its
        // layout.
        if (info == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_doc_answer_analysis);
        navigationView.setTitle("答案解析");
        // A view holds a single click listener, so these calls replace any listener attached
        // earlier to the two arrows; both paths end in onClick.
        ivUpper.setOnClickListener(this);
        ivNext.setOnClickListener(this);

        // Set before the first refresh so every response reaches onSuccess or onFailure here.
        docTaskAnalysisRequest.setOnResponseListener(this);
        bindRefreshLayout(R.id.refresh_layout);
        switch (type) {
            case 1:
                subjectBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                subjectBtn.setVisibility(View.GONE);
                break;

        }
        startRefresh();
    }

    @OnClick({R.id.subject_btn, R.id.card_btn, R.id.iv_upper, R.id.iv_next})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subject_btn:
                UISkipUtils.startDocTaskActivity(this, info);
                break;
            case R.id.card_btn:
                UISkipUtils.startDocCardCorrectedActivity(this, info, 1);
                break;
            case R.id.iv_upper://上一页
                // Steps back one page, hides the back arrow on page 0 and shows the next arrow
                // while a later page exists; with 3 images, going from 2 to 1 shows both arrows.
                postion--;
                imageView.loadImage(HttpUrlManager.getFullImgPath(lists.get(postion)));
                if (postion == 0) {
                    ivUpper.setVisibility(View.GONE);
                }
                if (postion < lists.size() - 1) {
                    ivNext.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_next://下一页
                // Steps forward one page; index lists.size() - 1 hides the next arrow and any
                // index above 0 shows the back arrow, so with 3 images going from 1 to 2 leaves
                // only the back arrow.
                postion++;
                imageView.loadImage(HttpUrlManager.getFullImgPath(lists.get(postion)));
                if (postion == lists.size() - 1) {
                    ivNext.setVisibility(View.GONE);
                }
                if (postion > 0) {
                    ivUpper.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The same task id is posted on every refresh, and the response arrives through the
        // listener set in onCreate.
        docTaskAnalysisRequest.setStudentTaskId(info.getId());
        docTaskAnalysisRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Stops the refresh indicator before any branch, so an empty result stops it too.
        stopRefresh();
        String result = (String) response.getData();
        if (TextUtils.isEmpty(result)) {
            ToastUtils.show("获取地址失败");
        } else {
            // Only the suffix picks the view: a result ending in "pdf" is one document path,
            // anything else is read as a list of images.
            if (result.endsWith("pdf")) {
                pdfView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                StatusBarUtils.setWindow(this);
                String txt = HttpUrlManager.getFullImgPath(result);
                // Keeps the last path segment with its slash, so "a/b/key.pdf" is saved as the
                // task PDF directory plus "/key.pdf"; equal file names share one local file.
                String path = FileUtils.getTaskPdfFilePath() + result.substring(result.lastIndexOf("/"), result.length());
                FileDownloadUtils.startDownloadPdfTask(this, txt, path, new FileDownloadUtils.OnCallBack() {
                    @Override
                    public void onSuccess() {
                        File file = new File(path);
                        // The download callback only signals completion, so the file is checked
                        // before opening.
                        if (file.exists()) {
                            // Vertical swipe paging from the first page, with double-tap zoom, no
                            // annotations, no password and no scroll handle.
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
                imageView.setVisibility(View.VISIBLE);
                // For example "p1.jpg,p2.jpg,p3.jpg" gives three pages, and a result without
                // commas gives one page.
                String[] strings = result.split(",");
                lists.clear();
                // Each new result restarts at the first page, dropping the position left by an
                // earlier refresh.
                postion = 0;
                ivNext.setVisibility(View.VISIBLE);
                for (int i = 0; i < strings.length; i++) {
                    lists.add(strings[i]);
                }
                imageView.loadImage(HttpUrlManager.getFullImgPath(lists.get(0)));
                if (postion == 0) {
                    ivUpper.setVisibility(View.GONE);
                }
                // With a single image neither arrow is shown, overriding the next arrow made
                // visible above.
                if (lists.size() <= 1) {
                    ivNext.setVisibility(View.GONE);
                    ivUpper.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        stopRefresh();
        // Shows the server message and keeps whatever content was loaded before.
        ToastUtils.show(response.getMessage());
    }
}
