/*
 * Shows a swipeable set of images from a PicturePagerInfo passed in the intent, with an optional
 * title per page, and offers adding or deleting a mark. onCreate builds one PictureImageView per
 * image via formatPictureList and pairs them with either the URL list or the resource id list in a
 * ViewPagerAsyncAdapter. The index extra chooses the buttons. Any value but -1, when URLs are
 * present, shows the add button, which opens the drawing screen. A value of -2 shows the delete
 * button, which posts a StudentDelectMarkRequest whose success reply closes the screen.
 */
package com.dradenor.app.ui.correction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenor.app.R;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.http.request.task.StudentDelectMarkRequest;
import com.dradenor.app.api.http.request.task.StudentListMarkRequest;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.activity.BaseActivity;
import com.lorvatia.library.base.adapter.pager.ViewPagerAsyncAdapter;
import com.lorvatia.library.widget.pictureimage.PictureImageView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import app.api.ApiResponse;
import app.api.ApiCallback;

import java.util.ArrayList;
import java.util.List;

public class CorrectionPicturePagerActivity extends BaseActivity implements ApiCallback {
    public TextView tvTitle;
    public ViewPager vp;
    public Button delectMark, addMark;
    /**
     * -1 means the extra was absent; an index of -2 turns on deleting.
     */
    public int index = -1, answerId = -1;
    public StudentListMarkRequest studentListMarkRequest=new StudentListMarkRequest();
    public StudentDelectMarkRequest studentDelectMarkRequest = new StudentDelectMarkRequest();

    public ViewPagerAsyncAdapter<PictureImageView, String> adapterStr;
    public ViewPagerAsyncAdapter<PictureImageView, Integer> adapterInt;
    public List<PictureImageView> arrayList = new ArrayList<>();
    public PicturePagerInfo info;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.correction_picture_pager_view);

        info = getIntent().getParcelableExtra("info");
        // Missing info, or info with neither list, closes the screen at once.
        if (info != null && (info.getResIds() != null || info.getUrlList() != null)) {
            if (info.getUrlList() != null) {
                for (int i = 0; i < info.getUrlList().size(); i++) {
                    // URLs are rewritten in place inside info, so later reads, such as the add
                    // button's get(0), see full paths.
                    info.getUrlList().set(i, HttpUrlManager.getFullImgPath(info.getUrlList().get(i)));
                }
            }

            // getExtras is non-null here because info was read from it; the value is unboxed to
            // int, so the extra must be stored as an Integer.
            if (getIntent().getExtras().get("index") != null)
                index = (int) getIntent().getExtras().get("index");

            if (getIntent().getExtras().get("studentAnswerId") != null)
                answerId = (int) getIntent().getExtras().get("studentAnswerId");

            tvTitle = (TextView) findViewById(R.id.title_tv);
            vp = (ViewPager) findViewById(R.id.view_pager);

            // When both lists are present the URLs are used; resource ids are used only without
            // URLs.
            if (info.getUrlList() != null) {
                int size = info.getUrlList().size();

                // This runs after the full-path step, so the prefix goes in front of the already
                // expanded URL.
                if (!TextUtils.isEmpty(info.getUrlPrefix())) {
                    for (int i = 0; i < size; i++) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(info.getUrlPrefix());
                        sb.append(info.getUrlList().get(i));

                        info.getUrlList().set(i, sb.toString());
                    }
                }

                // One view per URL, so the adapter's view list and data list have the same size.
                formatPictureList(size);

                adapterStr = new ViewPagerAsyncAdapter<>(arrayList, info.getUrlList());
                vp.setAdapter(adapterStr);
            } else if (info.getResIds() != null) {
                formatPictureList(info.getResIds().size());

                adapterInt = new ViewPagerAsyncAdapter<>(arrayList, info.getResIds());
                vp.setAdapter(adapterInt);
            }

            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // 没有对应的标题时不更新
                    if (null == info.getTitles() || info.getTitles().size() <= position) {
                        return;
                    }
                    tvTitle.setText(info.getTitles().get(position));
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The start page's title is set directly, with the same length check as the listener.
            vp.setCurrentItem(info.getPosition());
            if (null != info.getTitles() && info.getTitles().size() > vp.getCurrentItem()) {
                tvTitle.setText(info.getTitles().get(vp.getCurrentItem()));
            }

            delectMark = (Button) findViewById(R.id.delect_mark);
            addMark = (Button) findViewById(R.id.add_mark);

            // Because -2 is also not -1, a delete screen with URLs shows both buttons.
            if (index != -1 && info.getUrlList() != null) {

                addMark.setVisibility(View.VISIBLE);
                addMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Always passes the first URL, whatever page is showing; answerId is sent
                        // as a string, "-1" if the extra was missing, and this screen closes once
                        // the editor is started.
                        UISkipUtils.startCorrectionDraftPaperActivity(CorrectionPicturePagerActivity.this, true, info.getUrlList().get(0), index, answerId+"",100);
                        finish();
                    }
                });
            }
            if (index == -2) {

                delectMark.setVisibility(View.VISIBLE);
                delectMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        studentDelectMarkRequest.setRequestType(2);
                        studentDelectMarkRequest.setStudentAnswerId(String.valueOf(answerId));
                        studentDelectMarkRequest.setOnResponseListener(CorrectionPicturePagerActivity.this);
                        // The mark id is the current page's title, so the titles list must be
                        // non-null and reach the current page.
                        studentDelectMarkRequest.setMarkId(info.getTitles().get(vp.getCurrentItem()));
                        studentDelectMarkRequest.executePost();
                    }
                });
            }
        } else {
            finish();
        }
    }

    /**
     * Clears first, so a repeat call replaces the views instead of appending; the MATRIX scale
     * type leaves scaling to the view's own matrix.
     */
    private void formatPictureList(int n) {
        arrayList.clear();

        for (int i = 0; i < n; i++) {
            PictureImageView iv = new PictureImageView(this);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.MATRIX);
            arrayList.add(iv);
        }
    }

    public void onClick(View v) {
        finish();
    }

    @Override
    public void onStart(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Only length 2, the type set on the delete request, is acted on: a toast is shown and the
        // screen closes.
        if (response.getLength() == 2) {
            Toast.makeText(CorrectionPicturePagerActivity.this, "删除批注成功", Toast.LENGTH_SHORT).show();

            finish();
        }
    }

    @Override
    public void onFailure(ApiResponse response) {

    }
}
