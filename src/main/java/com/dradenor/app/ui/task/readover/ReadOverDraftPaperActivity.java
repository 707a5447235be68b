/*
 * Lets the user draw over a draft-paper image and optionally upload the drawing. onCreate reads
 * isHaveSaveBtn and logoPath from the intent, shows or hides the save controls, and loads the
 * image at screen width and half the screen height. The NetImageView callbacks then size the
 * DrawableView: to the bitmap on success, or to 0 by 0 on failure. Save writes the drawing to a
 * temporary PNG and posts it through ImageUploadRequest. The ApiCallback methods drive the loading
 * dialog, and on success the uploaded path goes back to the caller as the "path" extra. The
 * handler enables and disables the save control so that repeated taps are blocked.
 */
package com.dradenor.app.ui.task.readover;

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
import com.dradenor.app.utils.DrawableViewUtils;
import com.dradenor.app.utils.FileUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.drawableview.DrawableView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ScreenUtils;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

public class ReadOverDraftPaperActivity extends BaseActivity implements NetImageView.ImageLoadListener, ApiCallback {


    @BindView(R.id.save_space)
    public Space saveSpace;
    @BindView(R.id.save_container)
    public LinearLayout saveContainer;
    @BindView(R.id.paintView)
    public DrawableView paintView;
    /**
     * Shown by onClick and by onStart while the upload runs; dismissed in the response callbacks
     * and in onDestroy.
     */
    public LoadingDialog mDelayLoadDialog;
    /**
     * 草稿纸的地址对象
     */
    public String logoPath;
    /**
     * 判断是否存在保存按钮
     */
    public boolean isHaveSaveBtn;
    //上传草稿图片的请求
    public ImageUploadRequest saveUploadRequest;
    //控制保存按钮的可用状态
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 0 disables the save control and code 1 enables it again. The null checks cover
            // saveContainer being cleared by unbind before a delayed message arrives. Returning
            // false lets the Handler's own handleMessage run as well.
            switch (msg.what) {
                case 0:
                    if (saveContainer != null) saveContainer.setEnabled(false);
                    break;
                case 1:
                    if (saveContainer != null) saveContainer.setEnabled(true);
                    break;
            }
            return false;
        }
    });

    // ****************************************** 流程实现区 ******************************************

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_over_draft_paper);
        // An absent extra defaults to false, which hides both the spacer and the save container.
        isHaveSaveBtn = getIntent().getBooleanExtra("isHaveSaveBtn", false);
        logoPath = getIntent().getStringExtra("logoPath");

        mDelayLoadDialog = new LoadingDialog(this);
        initView();
    }

    //初始化UI和事件
    private void initView() {
        //保存控件
        saveSpace.setVisibility(isHaveSaveBtn ? View.VISIBLE : View.GONE);
        saveContainer.setVisibility(isHaveSaveBtn ? View.VISIBLE : View.GONE);
        //草稿纸
        NetImageView.loadImage(this, HttpUrlManager.getFullImgPath(logoPath), ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this) / 2, this);
    }

    // ******************************************  事件区 ******************************************

    /**
     * 关闭当前界面
     */
    private void onClose() {
        // Both the close icon and the back key end here; a result is set only if onSuccess set
        // RESULT_OK before calling this.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that an upload still in progress may have left open.
        if (mDelayLoadDialog != null) mDelayLoadDialog.dismiss();
    }

    // ******************************************  点击事件区 ******************************************

    @OnClick({R.id.save_container, R.id.close_iv, R.id.undo_iv, R.id.redo_iv, R.id.clear_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_container:
                //防重复点击处理
                handler.sendEmptyMessage(0);
                // The control is disabled at once and enabled again 1000 ms later, so a disabled
                // view ignores further taps during that second.
                handler.sendEmptyMessageDelayed(1, 1000);

                mDelayLoadDialog.show();
                // If writing the bitmap fails, no upload starts and the user is asked to retry.
                if (DrawableViewUtils.saveDrawableViewBitmap(paintView, FileUtils.PATH_FILE_TEMP_IMG, "temp_draft_img.png")) {
                    // The request is created on the first save and reused afterwards. Its listener
                    // is this activity, so onStart, onFailure and onSuccess below handle every
                    // response.
                    if (saveUploadRequest == null) {//初始化请求
                        saveUploadRequest = new ImageUploadRequest();
                        saveUploadRequest.setRequestType(4);
                        saveUploadRequest.setOnResponseListener(this);
                    }
                    // Closed here because onStart shows the dialog again when the post begins.
                    mDelayLoadDialog.dismiss();
                    // Must match the directory and file name passed to saveDrawableViewBitmap
                    // above, or a different file would be uploaded.
                    saveUploadRequest.setFilePath(FileUtils.PATH_FILE_TEMP_IMG + "temp_draft_img.png");
                    saveUploadRequest.executePost();
                } else {
                    mDelayLoadDialog.dismiss();
                    ToastUtils.show("保存图片出错，请重试");
                }
                break;
            case R.id.close_iv:
                onClose();
                break;
            case R.id.undo_iv:
                // The undo, redo and clear icons act directly on the DrawableView's strokes.
                paintView.undo();
                break;
            case R.id.redo_iv:
                paintView.redo();
                break;
            case R.id.clear_iv:
                paintView.clear();
                break;
        }
    }

    // ******************************************  事件回调区 ******************************************

    @Override
    public void onBackPressed() {
        onClose();
    }

    // ******************************************  数据处理区 ******************************************
    @Override
    public void loadFailed() {
        ToastUtils.show("网络错误，请返回重试...");
        // With no background image, the drawing area is configured with a width and height of 0.
        paintView.setConfig(DrawableViewUtils.getReadOverDrawableViewConfig(this, 0, 0));
    }

    @Override
    public void loadSuccess(Bitmap bitmap) {
        // The drawing area takes the bitmap's pixel size, so a 1080 by 960 bitmap gives a 1080 by
        // 960 area before the bitmap is set as its background.
        paintView.setConfig(DrawableViewUtils.getReadOverDrawableViewConfig(this, bitmap.getWidth(), bitmap.getHeight()));//设置画图区域
        paintView.setBgBmp(bitmap);
    }

    // ******************************************  网络请求区 ******************************************

    @Override
    public void onStart(ApiResponse response) {
        mDelayLoadDialog.show();
    }

    @Override
    public void onFailure(ApiResponse response) {
        mDelayLoadDialog.dismiss();
        ToastUtils.show(response.getMessage());
        // Only a length of 2 or 3 closes the screen; other failures show the message and leave it
        // open for another save.
        if (response.getLength() == 2 || response.getLength() == 3) {
            finish();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        mDelayLoadDialog.dismiss();
        // Responses of any other length only close the dialog, with no result and no message.
        if (response.getLength() == 4) {
            String path = (String) response.getData();
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent();
                intent.putExtra("path", path);
                // The caller reads the uploaded image path from the "path" extra of this result.
                setResult(RESULT_OK, intent);
                onClose();
            } else {
                ToastUtils.show("保存图片出错，请重试");
            }
        }
    }
}
