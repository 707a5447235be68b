/*
 * Lets the user draw corrections over one image taken from a list of image paths, then uploads the
 * drawing and saves the updated list for a student answer. onCreate reads the extras, may show a
 * hint dialog, and loads listpic at index as the DrawableView background through loadSuccess or
 * loadFailed. Saving writes the view's bitmap to a temp PNG and uploads it as request type 4. On
 * success the returned URL replaces listpic at index, and the list is joined with "|" and posted
 * as request type 1. Success of type 1 sets result 100 and closes. Both requests share onStart,
 * onSuccess and onFailure, told apart by getLength().
 */
package com.dradenor.app.ui.correction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import com.dradenor.app.api.http.request.task.SaveAnnotationFastTaskRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.utils.DrawableViewUtils;
import com.dradenor.app.utils.FileUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.NetImageView;
import com.lorvatia.library.widget.drawableview.DrawableView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.util.List;

public class FastCorrectionDraftPaperActivity extends BaseActivity implements NetImageView.ImageLoadListener, ApiCallback {

    @BindView(R.id.save_space)
    public Space saveSpace;
    @BindView(R.id.save_container)
    public LinearLayout saveContainer;
    @BindView(R.id.paintView)
    public DrawableView paintView;

    public String answerId;
    public LoadingDialog mDelayLoadDialog;

    /**
     * Must be given and lie within listpic, since initView and onSuccess index listpic directly;
     * the default of -1 would throw there.
     */
    public int index;
    public List<String> listpic;
    public View alertDialogView;
    public boolean isHaveSaveBtn;

    /**
     * Created lazily on the first save and reused on later saves; the annotation request is
     * created with the activity.
     */
    public ImageUploadRequest saveUploadRequest;
    public SaveAnnotationFastTaskRequest  saveAnnotationFastTaskRequest= new SaveAnnotationFastTaskRequest();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_correction_draft_paper);

        isHaveSaveBtn = getIntent().getBooleanExtra("isHaveSaveBtn", false);
        index = getIntent().getIntExtra("index", -1);
        answerId = getIntent().getStringExtra("answerId");
        listpic = getIntent().getStringArrayListExtra("listpic");

        mDelayLoadDialog = new LoadingDialog(this);
        // The hint shows whenever the stored prompt version is not 1. The neutral button stores 1
        // so it stops appearing, while the positive button only closes the dialog.
        if (LoadStore.getInstances().getPromptVer() != 1) {
            alertDialogView = getLayoutInflater().inflate(R.layout.finger_sliding_dialog, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(alertDialogView);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setNeutralButton("不再询问", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoadStore.getInstances().setPromptVer(1);
                }
            }).create();
            builder.show();
        }

        initView();
    }

    private void initView() {
        // Space and container are shown or hidden together, following the isHaveSaveBtn extra.
        saveSpace.setVisibility(isHaveSaveBtn ? View.VISIBLE : View.GONE);
        saveContainer.setVisibility(isHaveSaveBtn ? View.VISIBLE : View.GONE);
        // The stored path is expanded to a full URL, and the outcome arrives in loadSuccess or
        // loadFailed with this activity as listener.
        NetImageView.loadImage(this, HttpUrlManager.getFullImgPath(listpic.get(index)), this);
    }

    private void onClose() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back closes without setResult, so only a successful annotation save reports result 100.
        onClose();
    }

    @OnClick({R.id.clear_iv, R.id.close_iv, R.id.undo_iv, R.id.save_container, R.id.redo_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_iv:
                paintView.clear();
                break;
            case R.id.close_iv:
                onClose();
                break;
            case R.id.undo_iv:
                paintView.undo();
                break;
            case R.id.redo_iv:
                paintView.redo();
                break;
            case R.id.save_container:
                // Message 0 disables the save container at once and message 1 re-enables it after
                // 1000 ms, so repeated taps start at most about one save per second.
                handler.sendEmptyMessage(0);
                handler.sendEmptyMessageDelayed(1, 1000L);
                mDelayLoadDialog.show();
                // The same directory and file name go to the bitmap save and to setFilePath, so
                // the upload reads the file just written.
                if (DrawableViewUtils.saveDrawableViewBitmap(paintView, FileUtils.PATH_FILE_TEMP_IMG,
                        "temp_draft_img.png")) {
                    if (saveUploadRequest == null) {
                        saveUploadRequest = new ImageUploadRequest();
                        saveUploadRequest.setRequestType(4);
                        saveUploadRequest.setOnResponseListener(this);
                    }
                    mDelayLoadDialog.dismiss();
                    saveUploadRequest.setFilePath(FileUtils.PATH_FILE_TEMP_IMG +"temp_draft_img.png" );
                    saveUploadRequest.executePost();
                } else {
                    mDelayLoadDialog.dismiss();
                    ToastUtils.show("保存图片出错，请重试");
                }
                break;
        }
    }

    /**
     * The null checks cover a delayed message that arrives after saveContainer has been cleared.
     * Returning false lets the Handler fall through to its own handleMessage.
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
            }
            return false;
        }
    });


    @Override
    public void loadFailed() {
        ToastUtils.show("网络错误，请返回重试...");
        // Without an image, the canvas config is built with a width and height of 0 and no
        // background is set.
        paintView.setConfig(DrawableViewUtils.getReadOverDrawableViewConfig(this, 0, 0));
    }

    @Override
    public void loadSuccess(Bitmap bitmap) {
        // The canvas config takes the loaded bitmap's width and height before that bitmap becomes
        // the background.
        paintView.setConfig(DrawableViewUtils.getFastTaskCorrectionDrawableViewConfig(this, bitmap.getWidth(), bitmap.getHeight()));
        paintView.setBgBmp(bitmap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDelayLoadDialog != null) {
            mDelayLoadDialog.dismiss();
        }
    }

    @Override
    public void onStart(ApiResponse response) {
        // Shown for both the upload and the annotation request.
        mDelayLoadDialog.show();
    }

    @Override
    public void onFailure(ApiResponse response) {
        mDelayLoadDialog.dismiss();
        ToastUtils.show(response.getMessage());
        // Only failures reported as 2 or 3 close the screen; the other failures leave it open for
        // another try.
        if(response.getLength()== 2 || response.getLength()== 3) {
        finish();}
    }

    @Override
    public void onSuccess(ApiResponse response) {
        switch (response.getLength()) {
            case 1://保存批注
                Toast.makeText(this, "批注保存成功。", Toast.LENGTH_SHORT).show();
                setResult(100);
                onClose();
                break;
            case 4:
                String url =(String) response.getData();
                if (!TextUtils.isEmpty(url))  {
                    listpic.set( index, url);
                    // Joins with "|" and no leading separator. For example, ["a", "b", "c"] with
                    // index 1 replaced by "u" gives "a|u|c", and a single entry gives just that
                    // entry.
                    String imgs = "";
                    for(int i =0;i<listpic.size();i++)
                    {
                        if(i !=0)
                        {
                            imgs += "|"+listpic.get(i);
                        }else
                        {
                            imgs = listpic.get(i);
                        }
                    }
                    saveAnnotationFastTaskRequest.setRequestType(1);
                    saveAnnotationFastTaskRequest.setImageUrls(imgs);
                    // String.valueOf turns a missing answerId extra into the text "null".
                    saveAnnotationFastTaskRequest.setStudentAnswerId(String.valueOf(answerId));
                    saveAnnotationFastTaskRequest.setOnResponseListener(this);
                   saveAnnotationFastTaskRequest.executePost();
                }else
                {
                    ToastUtils.show("保存图片出错，请重试");
                }
                break;
        }


    }

    /**
     * Scales by newWidth/width and newHeight/height with filtering. For example, 200x100 to
     * 100x100 uses factors 0.5 and 1.0. A null bitmap gives null.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap != null) {
            int witdh = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix m = new Matrix();
            m.postScale(((float) newWidth) / witdh, ((float) newHeight) / height);
            return Bitmap.createBitmap(bitmap, 0, 0, witdh, height, m, true);
        }
        return null;
    }
}
