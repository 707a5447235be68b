/*
 * Lets the user cut regions out of one image file and attach each uploaded crop as an image answer
 * to a list of answer-sheet entries, one entry at a time. onCreate reads the path and entry list
 * from the intent. The select button saves the crop as a PNG file, onSaveCroppedImageComplete
 * uploads that file, and onSuccess appends the returned string to the current entry and moves on.
 * The cursor currentCropTargetPoaition is shared by the click handler, the upload callbacks and
 * the title. The finish button posts the list, edited in place, to MessageCenter under code 1004
 * and closes.
 */
package com.dradenor.app.ui.task.answers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.AnswerSheetInfo;
import com.dradenor.app.api.http.ImageUploadRequest;
import com.dradenor.app.widget.crop.CropImageView;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import app.api.ApiCallback;
import app.api.ApiResponse;
import com.dradenor.app.manager.MessageCenter;
import app.util.ToastUtils;
import app.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

public class PicMutiCropActivity extends BaseActivity implements ApiCallback, CropImageView.OnSaveCroppedImageCompleteListener, CropImageView.OnGetCroppedImageCompleteListener {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.crop_image_view)
    public CropImageView cropImageView;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.unselect)
    public ImageView unselect;
    @BindView(R.id.select)
    public ImageView select;

    public String path;
    public String cropPath;
    public LoadingDialog loadDialog;

    public ArrayList<AnswerSheetInfo.Sheet> list;//图片扩展数据
    /**
     * Runs from 0 up to list.size(). It reaches list.size() only after the last entry receives an
     * upload, and from then on every crop is refused.
     */
    public int currentCropTargetPoaition = 0;//正在裁剪图片的目的位置


    /**
     * One request object is reused for every crop. Its response listener is set in
     * initCropImageView, so that must run before any upload.
     */
    public ImageUploadRequest uploadRequest = new ImageUploadRequest();

    /**
     * Sets up a free-form rectangular crop with no auto zoom and registers this activity for both
     * crop callbacks and for upload responses. onCreate calls it only after the layout is set.
     */
    private void initCropImageView() {
        cropImageView.setScaleType(CropImageView.ScaleType.FIT_CENTER);
        cropImageView.setCropShape(CropImageView.CropShape.RECTANGLE);
        cropImageView.setGuidelines(CropImageView.Guidelines.ON_TOUCH);
        cropImageView.setFixedAspectRatio(false);
        cropImageView.setShowCropOverlay(true);
        cropImageView.setShowProgressBar(true);
        cropImageView.setAutoZoomEnabled(false);
        cropImageView.setSaveEnabled(true);
        cropImageView.setOnSaveCroppedImageCompleteListener(this);
        cropImageView.setOnGetCroppedImageCompleteListener(this);
        uploadRequest.setOnResponseListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        path = getIntent().getStringExtra("path");
        list = getIntent().getParcelableArrayListExtra("list");
        // An empty or missing path closes the screen, and the return skips all view setup.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_pic_muti_crop);
        navigationView.setTitle("答案图片");
        // The list sent here is the same object that onSuccess changes in place, so the receiver
        // of message 1004 sees every answer added so far.
        navigationView.setRightButton("完成裁剪",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putParcelableArrayList("list",list);
                MessageCenter.post(1004,bundle);
                finish();
            }
        });
        loadDialog = new LoadingDialog(this);
        // With an empty list the cursor 0 equals size 0, so the title says there is no question to
        // crop for.
        if(currentCropTargetPoaition<list.size())
        {
            title.setText(String.format("截取的是题目%s的答案",String.valueOf(list.get(currentCropTargetPoaition).getPosition())));
        }else {
            title.setText("无题目可截取图片为答案");
        }
        initCropImageView();
        // The file is decoded at full size without sampling, so the crop works on the original
        // pixels.
        Bitmap b = BitmapFactory.decodeFile(path);
        cropImageView.setImageBitmap(b);

    }

    @Override
    public void onFailure(ApiResponse response) {
        loadDialog.dismiss();
        ToastUtils.show(response.getMessage());
    }

    @Override
    public void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error) {
        logger.log("onGetCroppedImageComplete");
    }

    @Override
    public void onSaveCroppedImageComplete(CropImageView view, Uri uri, Exception error) {
        // When saving fails, nothing is uploaded and the cursor stays where it is.
        if (error != null || uri == null) {
            ToastUtils.show("图片保存失败");
            return;
        }
        // uri.getPath() gives a plain file path, because onViewClicked builds the uri with
        // Uri.fromFile.
        uploadRequest.setFilePath(uri.getPath());
        uploadRequest.executePost();
    }

    @Override
    public void onStart(ApiResponse response) {
        loadDialog.setLoadingMessage("正在上传图片");
        loadDialog.show();
    }

    @Override
    public void onSuccess(ApiResponse response) {
        loadDialog.dismiss();
        ToastUtils.show("上传成功");
        // The cursor can already equal list.size() here. In that case the uploaded result is
        // dropped and no entry changes.
        if (currentCropTargetPoaition >= list.size()) {
            ToastUtils.show("已截取到最后一题,请点击“完成裁剪”");
            return;
        }
        // Marks the entry as changed so the receiver of the list can tell which entries were
        // edited.
        list.get(currentCropTargetPoaition).setHasChangeData(true);
        // The response data is cast to String and appended to the entry's image answers, not put
        // in place of them.
        list.get(currentCropTargetPoaition).getMyImgAnswer().add((String) response.getData());

        //切换到下一道题目
        if(currentCropTargetPoaition+1<list.size())
        {
            currentCropTargetPoaition++;
            title.setText(String.format("截取的是题目%s的答案",String.valueOf(list.get(currentCropTargetPoaition).getPosition())));
        }
        else {
            currentCropTargetPoaition++;
            ToastUtils.show("已截取到最后一题,请点击“完成裁剪”");
        }
    }

    /**
     * unselect skips the current entry without uploading and stops at the last index. select is
     * refused once the cursor has passed the last entry.
     */
    @OnClick({R.id.unselect, R.id.select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.unselect://切换到下一道题目
                if (currentCropTargetPoaition+1 < list.size()) {
                    currentCropTargetPoaition++;
                    title.setText(String.format("截取的是题目%s的答案",String.valueOf(list.get(currentCropTargetPoaition).getPosition())));
                }
                else {
                    ToastUtils.show("已截取到最后一题,请点击“完成裁剪”");
                }
                break;
            case R.id.select:
                //剪切为答案
                if(currentCropTargetPoaition<list.size()) {
                    // Each crop gets a new file named by the current time in milliseconds, under
                    // the package-named image folder on external storage. PNG is lossless, so the
                    // quality value 90 has no effect.
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" +getApplication().getPackageName()+"/image/"+ System.currentTimeMillis() + ".png"));
                    cropImageView.saveCroppedImageAsync(uri, Bitmap.CompressFormat.PNG, 90);
                }
                else {
                    ToastUtils.show("已截取到最后一题,请点击“完成裁剪”");
                }
                break;
        }
    }
}
