/*
 * Lets the user draw annotations over a downloaded image and upload the result as a mark. The
 * image at logoPath loads through NetImageView, whose callbacks size the DrawableView and set its
 * background; toolbar clicks in onClick undo, redo, clear, close or save. Saving writes the canvas
 * to a temp PNG and uploads it with request type 4. When onSuccess gets that reply with an image
 * path, it posts a StudentSaveMarkRequest of type 1, and the reply to that shows a toast and
 * closes the screen. The Handler and the LoadingDialog are shared across these steps to lock the
 * save button and show progress.
 */
package com.dradenor.app.ui.correction;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.api.http.request.task.StudentSaveMarkRequest;
import com.dradenor.app.utils.DrawableViewUtils;
import com.dradenor.app.utils.FileUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.drawableview.DrawableView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

/**
 * 在图片上绘制批注，并上传保存
 */
public class CorrectionDraftPaperActivity extends BaseActivity implements NetImageView.ImageLoadListener, ApiCallback {
    @BindView(R.id.save_space)
    public Space saveSpace;
    @BindView(R.id.save_container)
    public LinearLayout saveContainer;
    @BindView(R.id.paintView)
    public DrawableView paintView;
    //是否有保存按钮
    public boolean isHaveSaveBtn;
    /**
     * Server image path from the intent; it is expanded by HttpUrlManager.getFullImgPath before
     * loading.
     */
    public String logoPath;
    //批注集合的位置
    public int index;
    //批注图片的studentAnswerId
    public String answerId;
    /**
     * Created once and reused; its fields are overwritten on each successful upload before it is
     * posted.
     */
    public StudentSaveMarkRequest studentSaveMarkRequest = new StudentSaveMarkRequest();
    public LoadingDialog mDelayLoadDialog; //延迟加载
    /**
     * Built on the first save and then reused, so later saves only change the file path.
     */
    public ImageUploadRequest saveUploadRequest;    //保存图片

    /**
     * Message 0 disables the save container and message 1 enables it again; the null checks skip
     * the call when the saveContainer field is null at the time a message arrives. Returning false
     * leaves the message unconsumed.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (saveContainer != null) {
                        saveContainer.setEnabled(false);
                    }
                    break;
                case 1:
                    if (saveContainer != null) {
                        saveContainer.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correction_draft_paper);
        // Absent extras fall back to false and -1; logoPath and answerId stay null if missing.
        isHaveSaveBtn = getIntent().getBooleanExtra("isHaveSaveBtn", false);
        logoPath = getIntent().getStringExtra("logoPath");
        index = getIntent().getIntExtra("index", -1);
        answerId = getIntent().getStringExtra("answerId");
        mDelayLoadDialog = new LoadingDialog(this);
        initView();
    }

    private void initView() {
        // The spacer and the save button are shown or hidden together.
        saveSpace.setVisibility(isHaveSaveBtn ? View.VISIBLE : View.GONE);
        saveContainer.setVisibility(isHaveSaveBtn ? View.VISIBLE : View.GONE);
        // The activity is the load listener, so loadSuccess or loadFailed configures paintView
        // once loading ends.
        NetImageView.loadImage(CorrectionDraftPaperActivity.this, HttpUrlManager.getFullImgPath(logoPath), CorrectionDraftPaperActivity.this);
    }

    @OnClick({R.id.save_container, R.id.close_iv, R.id.undo_iv, R.id.redo_iv, R.id.clear_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_container://保存
                 /*
                 屏蔽保存按钮一秒，防止重复点击
                */
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessageDelayed(1,1000);
                mDelayLoadDialog.show();
                // The folder and file name here must match the path given to setFilePath below,
                // since the upload reads the file just written.
                if (DrawableViewUtils.saveDrawableViewBitmap(paintView, FileUtils.PATH_FILE_TEMP_IMG, "temp_draft_img.png")) {
                    if (saveUploadRequest == null) { //保存图片的请求
                        saveUploadRequest = new ImageUploadRequest();
                        saveUploadRequest.setRequestType(4);
                        saveUploadRequest.setOnResponseListener(this);
                    }
                    // The dialog is closed before posting; onStart shows it again when the request
                    // reports its start.
                    mDelayLoadDialog.dismiss();
                    saveUploadRequest.setFilePath(FileUtils.PATH_FILE_TEMP_IMG + "temp_draft_img.png");
                    // The reply comes back to onSuccess with length 4, or to onFailure.
                    saveUploadRequest.executePost();
                } else {
                    mDelayLoadDialog.dismiss();
                    ToastUtils.show("保存图片出错，请重试");
                }
                break;
            case R.id.close_iv://关闭
                onClose();
                break;
            case R.id.undo_iv://撤销
                paintView.undo();
                break;
            case R.id.redo_iv://重做
                paintView.redo();
                break;
            case R.id.clear_iv://清除
                paintView.clear();
                break;
        }
    }

    private void onClose() {
        finish();
    }

    @Override
    public void onBackPressed() {
        onClose();
    }

    @Override
    public void loadSuccess(Bitmap loadedImage) {
        // The config takes the bitmap's width and height, so the drawing surface matches the image
        // before it is set as the background.
        paintView.setConfig(DrawableViewUtils.getCorrectionDrawableViewConfig(
                this,
                loadedImage.getWidth(),
                loadedImage.getHeight()
        ));
        paintView.setBgBmp(loadedImage);
    }

    @Override
    public void loadFailed() {
        ToastUtils.show("网络错误，请返回重试...");
        // With no image the view still gets a config, sized 0 by 0.
        paintView.setConfig(DrawableViewUtils.getReadOverDrawableViewConfig(
                this,
                0,
                0
        ));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window if a request is
        // still running.
        if (mDelayLoadDialog != null)
            mDelayLoadDialog.dismiss();
    }

    @Override
    public void onStart(ApiResponse response) {
        mDelayLoadDialog.show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Branches on the response length: 4 is handled as the upload reply (the type set on
        // saveUploadRequest) and 1 as the reply to the mark request sent with type 1; other values
        // are ignored.
        switch (response.getLength()) {
            case 1:
                Toast.makeText(CorrectionDraftPaperActivity.this, "批注保存成功。", Toast.LENGTH_SHORT).show();
                onClose();
                break;
            case 4:
                String imgPath = (String) response.getData();
                // An empty path is treated as a failed upload, so no mark is saved.
                if (!TextUtils.isEmpty(imgPath)) {
                    //图片上传成功，保存批注
                    studentSaveMarkRequest.setRequestType(1);
                    studentSaveMarkRequest.setImageUrl(imgPath);
                    studentSaveMarkRequest.setIndex(index);
                    studentSaveMarkRequest.setStudentAnswerId(String.valueOf(answerId));
                    studentSaveMarkRequest.setOnResponseListener(this);
                    studentSaveMarkRequest.executePost();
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
        // Lengths 2 and 3 also close the screen; other failures, such as those of the upload or
        // the mark request, leave it open for another try.
        if (response.getLength() == 2 || response.getLength() == 3)
            finish();
    }
}
