/*
 * Shows a set of pictures full screen, one per swipeable page. onCreate reads a PicturePagerInfo
 * from the intent, turns each of its paths into a full image address and builds a matching
 * PictureImageView, so urlList and arrayList grow in step and index i in both is the same page.
 * Both lists go to a ViewPagerAsyncAdapter before the pager jumps to the starting page.
 */
package com.dradenor.app.ui.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradenor.app.R;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.base.adapter.pager.ViewPagerAsyncAdapter;
import com.lorvatia.library.widget.pictureimage.PictureImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看图：extra "info"（PicturePagerInfo）的图片地址逐页显示，从其position开始，可缩放
 */
public class PicturePagerActivity extends BaseActivity {
    public ViewPager vp;
    public List<PictureImageView> arrayList = new ArrayList<>();
    public List<String> urlList = new ArrayList<>();
    public PicturePagerInfo info;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_pager);

        info = getIntent().getParcelableExtra("info");
        // 没有图片时直接关闭
        if (info == null || info.getUrlList() == null) {
            finish();
            return;
        }
        for (String url : info.getUrlList()) {
            urlList.add(HttpUrlManager.getFullImgPath(url));
            PictureImageView iv = new PictureImageView(this);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.MATRIX);
            arrayList.add(iv);
        }

        vp = (ViewPager) findViewById(R.id.view_pager);
        vp.setAdapter(new ViewPagerAsyncAdapter<>(arrayList, urlList));
        // ViewPager clamps the index to the page range, so a position of 5 with 3 pictures opens
        // the last page, and a negative one opens the first.
        vp.setCurrentItem(info.getPosition());
    }
}
