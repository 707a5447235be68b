/*
 * Shows a screen-sized preview of the image file. Its title-bar button passes the same path and
 * entry list to UISkipUtils.startPicMutiCropActivity and closes this screen.
 */
package com.dradenor.app.ui.task.answers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.AnswerSheetInfo;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.widget.titlebar.NavigationView;

import java.util.ArrayList;

public class PicPreCropActivity extends BaseActivity {

    @BindView(R.id.navigation_view)
    public NavigationView navigationView;
    @BindView(R.id.imageview)
    public ImageView imageview;


    public String path;
    public ArrayList<AnswerSheetInfo.Sheet> list;//图片扩展数据
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        path = getIntent().getStringExtra("path");
        list=getIntent().getParcelableArrayListExtra("list");
        if (path == null) {
            finish();
        }
        setContentView(R.layout.activity_pic_pre_crop);

        navigationView.setTitle("答案图片");
        navigationView.setRightButton("裁剪", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UISkipUtils.startPicMutiCropActivity(PicPreCropActivity.this,path,list);
                finish();
            }
        });
        // The image is decoded twice. The first pass reads only the width and height. The loop
        // then doubles inSampleSize until both scaled sides fit the screen. Example: a 4000x3000
        // image on a 1080x1920 screen tries 1, then 2 (giving 2000, still wider than 1080), then 4
        // (giving 1000x750, which fits). The second pass decodes at 1000x750.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int reqW = getResources().getDisplayMetrics().widthPixels;
        int reqH = getResources().getDisplayMetrics().heightPixels;
        opts.inSampleSize = 1;
        while (opts.outWidth / opts.inSampleSize > reqW || opts.outHeight / opts.inSampleSize > reqH) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap b = BitmapFactory.decodeFile(path, opts);
        imageview.setImageBitmap(b);
    }
}
