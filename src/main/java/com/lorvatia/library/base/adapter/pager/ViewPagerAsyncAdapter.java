/*
 * Pages a fixed list of pre-built views in a ViewPager, and can fill PictureImageView pages from a
 * parallel data list. When a page is a PictureImageView and the data list has an entry at that
 * index, instantiateItem sets an Integer as an image resource or passes a String to loadImage. It
 * then attaches the view. destroyItem detaches the same view. Each page's view doubles as its key,
 * so isViewFromObject compares by identity.
 */
package com.lorvatia.library.base.adapter.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorvatia.library.widget.pictureimage.PictureImageView;

import app.util.log.AppLogger;

import java.util.List;

public class ViewPagerAsyncAdapter<T extends View, S> extends PagerAdapter {
    public List<T> arrayList;
    public List<S> dataList;
    public AppLogger logger = new AppLogger(ViewPagerAsyncAdapter.class.getSimpleName());

    public ViewPagerAsyncAdapter(List<T> arrayList, List<S> dataList) {
        this.arrayList = arrayList;
        this.dataList = dataList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(arrayList.get(position));
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 获取视图
        View pictureImageView = arrayList.get(position);

        // 设置图片
        if (pictureImageView instanceof PictureImageView && dataList != null && dataList.size() > position) {

            // 图片组件
            PictureImageView pictureImage = (PictureImageView) pictureImageView;

            // 加载
            Object data = dataList.get(position);
            // Any other data type, or a missing entry, falls through, and the view is added
            // unchanged.
            if (data instanceof Integer) {
                pictureImage.setImageResource(Integer.parseInt(String.valueOf(data)));
                container.addView(pictureImage);
                return pictureImage;
            } else if (data instanceof String) {
                logger.log(String.valueOf(data));
                pictureImage.loadImage(String.valueOf(data));
                container.addView(pictureImage);
                return pictureImage;
            }
        }

        // 添加
        container.addView(pictureImageView);
        return pictureImageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
