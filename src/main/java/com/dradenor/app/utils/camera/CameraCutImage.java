/*
 * Lets an activity pick images through the ImagePicker library, either one image cropped to a set
 * size or several uncropped images, and hands the chosen file paths back through a callback. Each
 * launch method stores its listener, configures the shared ImagePicker instance and starts
 * NewImageGridActivity with request code IMAGE_PICKER. The caller must then pass its
 * onActivityResult arguments to onCameraResult, which delivers the paths and drops the listener.
 * Only one listener is kept at a time, so a new launch replaces any listener still waiting for a
 * result. Thumbnails inside the picker are drawn by a Glide-based loader.
 */
package com.dradenor.app.utils.camera;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dradenor.app.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名:CameraCutImage
 * @类描述:图片选择剪切类
 */
public class CameraCutImage {
    /**
     * Created on the first getInstances call and reused afterwards, so the listeners below outlive
     * the activity that set them until a result clears them.
     */
    public static CameraCutImage cutImage;

    /**
     * Request code passed to startActivityForResult; onCameraResult ignores results that carry any
     * other code.
     */
    public final int IMAGE_PICKER = 1000;



    /**
     * At most one of these two is non-null: each launch method sets its own listener and clears
     * the other.
     */
    public OnCameraCutImageListener onlyListener; // 回调接口
    public OnCameraSelectImageListener moreListener;

    /**
     * 获取图片选择工具类实例
     * @return
     */
    public static CameraCutImage getInstances(){
        if (cutImage == null) {
            cutImage = new CameraCutImage();
        }
        return cutImage;
    }

    /**
     * 裁剪正方形图片
     * 比如作为头像使用
     * @param activity
     * @param size
     */
    public void cutAvatar(Activity activity,int size, OnCameraCutImageListener listener){
        onlyListener = listener;
        moreListener = null;
        // ImagePicker settings are global and persist between launches, so every option this mode
        // depends on is set again here.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);             //单选
        imagePicker.setImageLoader(imageLoader);       //设置图片加载器
        imagePicker.setShowCamera(true);              //显示拍照按钮
        imagePicker.setCrop(true);              //允许裁剪
        imagePicker.setSaveRectangle(true);              //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //选中图片形状
        // The on-screen crop frame is always 800 by 800, while the saved file uses the size
        // argument, e.g. size 200 gives a 200 by 200 file.
        imagePicker.setFocusWidth(800);               //裁剪框的宽度
        imagePicker.setFocusHeight(800);               //裁剪框的高度
        imagePicker.setOutPutX(size);              //保存文件的宽度
        imagePicker.setOutPutY(size);              //保存文件的高度

        Intent intent = new Intent(activity, NewImageGridActivity.class);
        activity.startActivityForResult(intent,IMAGE_PICKER);
    }

    /**
     * 裁剪一般图片
     * @param activity
     * @param heightSize
     */
    public void cutImage(Activity activity,int width, int heightSize, OnCameraCutImageListener listener){
        // Same flow as cutAvatar, but the crop frame and the saved file share the given width and
        // height.
        onlyListener = listener;
        moreListener = null;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);             //单选
        imagePicker.setImageLoader(imageLoader);       //设置图片加载器
        imagePicker.setShowCamera(true);              //显示拍照按钮
        imagePicker.setCrop(true);              //允许裁剪
        imagePicker.setSaveRectangle(true);              //是否按矩形区域保存
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //选中图片形状
        imagePicker.setFocusWidth(width);             //裁剪框的宽度
        imagePicker.setFocusHeight(heightSize);        //裁剪框的高度
        imagePicker.setOutPutX(width);             //保存文件的宽度
        imagePicker.setOutPutY(heightSize);        //保存文件的高度

        Intent intent = new Intent(activity, NewImageGridActivity.class);
        activity.startActivityForResult(intent,IMAGE_PICKER);
    }

    /**
     * onActivity返回函数
     */
    public void onCameraResult(int requestCode, int resultCode, Intent data){
        // Results with any other result code, such as a cancelled picker, are ignored without a
        // callback or toast.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            List<String> selectPathList = new ArrayList<>();
            // A null intent or a foreign request code shows a "no data" toast, and the pending
            // listener is kept.
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                // Single-pick mode reports only the first path; with an empty or missing list the
                // listener is not called and stays set.
                if (onlyListener != null && images != null && images.size() > 0) {
                    onlyListener.cameraCutImage(images.get(0).path);
                    // Cleared after delivery so a later unrelated result cannot call it a second
                    // time.
                    onlyListener = null;
                }

                if (moreListener != null){
                    // With no image list the multi-select listener is still called, with an empty
                    // list.
                    if (images != null) {
                        for (ImageItem imageItem : images) {
                            selectPathList.add(imageItem.path);

                            StringBuffer pathList = new StringBuffer();
                            pathList.append("图片的名字:" + imageItem.name + "\n");
                            pathList.append("图片的路径:" + imageItem.path + "\n");
                            Log.i("CameraCutImage",pathList.toString());
                        }
                    }
                    moreListener.cameraSelectImage(selectPathList);
                    moreListener = null;
                }

            } else {
                ToastUtils.show("没有数据！");
            }

        }
    }

    /**
     * 选择多张图片
     */
    public void selectMoreImage(Activity activity,int selectMax,OnCameraSelectImageListener listener){
        // Crop and frame settings from an earlier cutting call remain in the shared picker, but
        // cropping is turned off below, so they do not apply here.
        moreListener = listener;
        onlyListener = null;
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(true);              //多选
        imagePicker.setImageLoader(imageLoader);       //设置图片加载器
        imagePicker.setShowCamera(true);              //显示拍照按钮
        imagePicker.setCrop(false);             //不裁剪
        // Caps how many images the user can tick in the grid.
        imagePicker.setSelectLimit(selectMax);         //选择图片的数量
        Intent intent = new Intent(activity, NewImageGridActivity.class);
        activity.startActivityForResult(intent,IMAGE_PICKER);
    }

    /**
     * 图片回调接口
     */
    public interface OnCameraCutImageListener {
        void cameraCutImage(String filePath);
    }
    public interface OnCameraSelectImageListener {
        void cameraSelectImage(List<String> pathList);
    }

    /**
     * Handed to ImagePicker by every launch method so the picker's grid can draw thumbnails with
     * Glide.
     */
    public GlideImageLoader imageLoader = new GlideImageLoader();
    // Glide加载图片工具类
    private class GlideImageLoader implements ImageLoader {
        @Override
        public void displayImage(Activity activity, final String path, final ImageView imageView, int width, int height) {
            // Loads the path scaled to the requested width and height with centre cropping,
            // showing the default square image while loading and on failure, and caches both the
            // source and the resized result on disk.
            Glide.with(activity)
                    .load(path)
                    .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.img_default_square)
                            .error(R.mipmap.img_default_square).override(width,height)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Applied on failure as well, so the error placeholder is cropped the
                            // same way as a loaded image.
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Returning false leaves Glide to place the error drawable or loaded
                            // image into the view as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            return false;
                        }
                    })
                    .into(imageView);
        }
        @Override
        public void clearMemoryCache() {

        }
    }
}
