/*
 * A drawing pad for scratch work on a question. Intent extras give the draft type, the ids and
 * three flags. Unless the type is "6", it fetches an existing draft image URL and loads that image
 * as the pad's background. Closing with needSaveDraft set and new strokes renders the pad to a
 * temp PNG, uploads it, saves the returned path as the draft and then finishes. The save button
 * either returns the local PNG path (type "6") or uploads the image and returns the server path.
 * Every request reports back to this activity, which branches on response.getLength().
 */
package com.dradenor.app.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.GetDraftRequest;
import com.dradenor.app.api.http.request.SaveDraftRequest;
import com.dradenor.app.utils.DrawableViewUtils;
import com.dradenor.app.utils.FileUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.drawableview.DrawableView;

import app.api.ApiResponse;
import app.api.ApiCallback;
import app.widget.dialog.LoadingDialog;
import app.util.ToastUtils;

/**
 * 草稿纸
 */

public class DraftPaperActivity extends BaseActivity implements ApiCallback, NetImageView.ImageLoadListener {

    @BindView(R.id.save_space)
    public Space saveSpace;
    @BindView(R.id.save_container)
    public LinearLayout saveContainer;
    @BindView(R.id.paintView)
    public DrawableView paintView;

    /**
     * Upload used on close; it is created the first time it is needed with type 3 and reused after
     * that.
     */
    public ImageUploadRequest uploadRequest;
    /**
     * 保存草稿图片
     */
    public ImageUploadRequest saveUploadRequest;

    /**
     * Fetches the stored draft URL; it is sent only when the type is not "6".
     */
    public GetDraftRequest mGetDraftRequest = new GetDraftRequest();
    /**
     * Configured in initView but sent only after the close upload returns a path.
     */
    public SaveDraftRequest mSaveDraftRequest = new SaveDraftRequest();
    //加载进度
    public LoadingDialog mDelayLoadDialog;

    /**
     * 图片草稿笔记保存按钮状态标记
     */
    public boolean isHaveSaveBtn = false;

    /**
     * "6" selects the local-only save path; an empty type closes the screen in onCreate.
     */
    public String type;
    public String studentTaskId;
    public String ebookId;
    public String quesId;

    /**
     * 是否还能保存为图片答案
     */
    public boolean canSave;
    /**
     * 编辑内容是否保存到草稿
     */
    public boolean needSaveDraft;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_draft_paper);

        type = getIntent().getStringExtra("type");
        studentTaskId = getIntent().getStringExtra("studentTaskId");
        ebookId = getIntent().getStringExtra("ebookId");
        quesId = getIntent().getStringExtra("quesId");
        // Every flag defaults to false when its extra is absent: no save button, no draft saving
        // on close and no image answer.
        canSave = getIntent().getBooleanExtra("canSave", false);
        needSaveDraft = getIntent().getBooleanExtra("needSaveDraft", false);
        isHaveSaveBtn = getIntent().getBooleanExtra("isHaveSaveBtn", false);

        // Only type is checked; the ids may be null and are passed to the requests as they are.
        if (TextUtils.isEmpty(type)) {
            logger.log("参数错误");
            finish();
            return;
        }

        initView();
    }

    private void initView() {
        mDelayLoadDialog = new LoadingDialog(this);
        // The spacer and the save button are shown or hidden together.
        saveSpace.setVisibility(isHaveSaveBtn ? View.VISIBLE : View.GONE);
        saveContainer.setVisibility(isHaveSaveBtn ? View.VISIBLE : View.GONE);
        paintView.setConfig(DrawableViewUtils.getDefaultDrawableViewConfig(this));

        // Only non-"6" types fetch an earlier draft; a successful fetch arrives in onSuccess case
        // 1.
        if (!TextUtils.equals(type, "6")) {
            mGetDraftRequest.setRequestType(1);
            mGetDraftRequest.setOnResponseListener(this);
            mGetDraftRequest.setType(type);
            mGetDraftRequest.setQuesId(quesId);
            mGetDraftRequest.setEbookId(ebookId);
            mGetDraftRequest.setStudentTaskId(studentTaskId);
            mGetDraftRequest.executePost();
        }

        // Type 2 marks the draft save. Its image URL is filled in later, in onSuccess case 3.
        mSaveDraftRequest.setRequestType(2);
        mSaveDraftRequest.setOnResponseListener(this);
        mSaveDraftRequest.setType(type);
        mSaveDraftRequest.setQuesId(quesId);
        mSaveDraftRequest.setEbookId(ebookId);
        mSaveDraftRequest.setStudentTaskId(studentTaskId);
    }

    private void onClose() {
        // With draft saving off or nothing drawn there is nothing to keep, so the screen closes
        // directly.
        if (needSaveDraft && paintView.isEdited()) {
            // The bitmap is written to a fixed temp file that is overwritten on each save; the
            // save button writes the same file.
            boolean isSaveSuccess = DrawableViewUtils.saveDrawableViewBitmap(paintView, FileUtils.PATH_FILE_TEMP_IMG, "temp_draft_img.png");
            if (isSaveSuccess) {
                if (uploadRequest == null) {
                    uploadRequest = new ImageUploadRequest();
                    uploadRequest.setRequestType(3);
                    uploadRequest.setOnResponseListener(this);
                }

                uploadRequest.setFilePath(FileUtils.PATH_FILE_TEMP_IMG + "temp_draft_img.png");
                // Finishing waits for the response: case 3 sends the draft save, and its case 2
                // success or any failure closes the screen.
                uploadRequest.executePost();
            } else {
                // If the bitmap cannot be written, the screen closes without saving a draft.
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save-on-close path instead of finishing right away.
        onClose();
    }
    @Override
    public void loadSuccess(Bitmap bitmap) {
        // The downloaded draft becomes the background beneath new strokes.
        paintView.setBgBmp(bitmap);
    }

    @Override
    public void loadFailed() {
        // A failed load is only logged; the user keeps a blank pad.
        this.logger.log("原有草稿图片加载失败，请返回重试...");
    }


    @OnClick({R.id.close_iv, R.id.clear_iv, R.id.undo_iv, R.id.redo_iv, R.id.save_container})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                onClose();
                break;
            case R.id.undo_iv:
                paintView.undo();
                break;
            case R.id.redo_iv:
                paintView.redo();
                break;
            case R.id.clear_iv:
                // Clear removes both the background image and the strokes.
                paintView.setBgBmp(null);
                paintView.clear();
                break;
            case R.id.save_container:
                // Message 0 disables the save button at once and message 1 enables it again after
                // 1000 ms, so repeat taps within a second are ignored.
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessageDelayed(1, 1000);
                mDelayLoadDialog.show();

                // Type "6" skips the upload and hands the local file path and quesId back with
                // result code 300.
                if (TextUtils.equals(type, "6")) {
                    boolean isSaveSuccess = DrawableViewUtils.saveDrawableViewBitmap(paintView, FileUtils.PATH_FILE_TEMP_IMG, "temp_draft_img.png");
                    if (isSaveSuccess) {
                        Intent data = new Intent();
                        data.putExtra("path", FileUtils.PATH_FILE_TEMP_IMG + "temp_draft_img.png");
                        data.putExtra("quesId", quesId);
                        setResult(300, data);
                        mDelayLoadDialog.dismiss();
                        finish();
                    } else {
                        mDelayLoadDialog.dismiss();
                        ToastUtils.show("保存图片出错，请重试");
                    }
                } else {
                    // canSave false means no more image answers can be saved, so only a toast is
                    // shown.
                    if (canSave) {
                        boolean isSaveSuccess = DrawableViewUtils.saveDrawableViewBitmap(paintView, FileUtils.PATH_FILE_TEMP_IMG, "temp_draft_img.png");
                        if (isSaveSuccess) {
                            if (saveUploadRequest == null) {
                                saveUploadRequest = new ImageUploadRequest();
                                saveUploadRequest.setRequestType(4);
                                saveUploadRequest.setOnResponseListener(this);
                            }
                            mDelayLoadDialog.dismiss();
                            saveUploadRequest.setFilePath(FileUtils.PATH_FILE_TEMP_IMG + "temp_draft_img.png");
                            saveUploadRequest.executePost();
                        } else {
                            mDelayLoadDialog.dismiss();
                            ToastUtils.show("保存图片出错，请重试");
                        }
                    } else {
                        mDelayLoadDialog.dismiss();
                        ToastUtils.show("图片答案数量已最大，无法再保存为图片答案");
                    }
                }
                break;
        }
    }

    /**
     * The handler is created with the activity on the main thread, so its messages run on the UI
     * thread. The null checks cover a delayed message arriving after the views are cleared.
     */
    public Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (saveContainer != null) {
                    saveContainer.setEnabled(false);
                }
            } else if (msg.what == 1) {
                if (saveContainer != null) {
                    saveContainer.setEnabled(true);
                }
            }
            // Returning false also lets the handler's own handleMessage run; it does nothing by
            // default.
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so it does not outlive the activity's window.
        if (mDelayLoadDialog != null) {
            mDelayLoadDialog.dismiss();
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        // Every request start shows the loading dialog; the response branches dismiss it.
        mDelayLoadDialog.show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The cases 1 to 4 match the request types set on the draft fetch, the draft save, the
        // close upload and the save-button upload.
        switch (response.getLength()) {
            case 1: // 获取草稿图片url
                mDelayLoadDialog.dismiss();
                String data = (String) response.getData();
                if (!TextUtils.isEmpty(data)) {
                    // The target size is the screen size times DrawableViewUtils.scaleSize; with a
                    // scale of 2, a 1080x1920 screen loads the image at 2160x3840.
                    NetImageView.loadImage(this,
                            HttpUrlManager.getFullImgPath(data),
                            getResources().getDisplayMetrics().widthPixels * DrawableViewUtils.scaleSize,
                            getResources().getDisplayMetrics().heightPixels * DrawableViewUtils.scaleSize,
                            this);
                }
                break;
            case 2: // 保存草稿图片回调
                logger.log("DraftPaperActivity", "草稿图片保存成功");
                mDelayLoadDialog.dismiss();
                finish();
                break;
            case 3: // 上传草稿图片
                String path = (String) response.getData();
                if (!TextUtils.isEmpty(path)) {
                    // The uploaded path is stored as the draft image URL and the save is sent; its
                    // success in case 2 finishes the screen.
                    mSaveDraftRequest.setDraftImgUrls(path);
                    mSaveDraftRequest.executePost();
                } else {
                    // Without a returned path the screen closes and no draft is saved.
                    logger.log("DraftPaperActivity", "草稿图片上传未拿到路径");
                    mDelayLoadDialog.dismiss();
                    finish();
                }
                break;
            case 4:
                String imgPath = (String) response.getData();
                if (!TextUtils.isEmpty(imgPath)) {
                    Intent data2 = new Intent();
                    data2.putExtra("path", imgPath);
                    data2.putExtra("quesId", quesId);
                    setResult(Activity.RESULT_OK, data2);
                    // The result is set before onClose, which may still upload the drawing as a
                    // draft before it finishes; the caller still receives RESULT_OK and the path.
                    onClose();
                } else {
                    mDelayLoadDialog.dismiss();
                    ToastUtils.show("保存图片出错，请重试");
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiResponse response) {
        mDelayLoadDialog.dismiss();
        ToastUtils.show(response.getMessage());
        // Only draft-save (2) and close-upload (3) failures close the screen, because the user was
        // already leaving; fetch and save-button failures keep the pad open.
        if (response.getLength() == 2 || response.getLength() == 3) {
            finish();
        }
    }
}
