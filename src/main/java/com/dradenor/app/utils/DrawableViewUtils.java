/*
 * Builds DrawableViewConfig objects for the drawing screens and saves a finished drawing as a
 * downscaled PNG. The config builders share one pen setup (stroke width 5, zoom from 1x to 3x,
 * visible canvas bounds). They differ in pen colour and in how the requested canvas size is
 * adjusted against the screen size from ScreenUtils. saveDrawableViewBitmap goes through
 * getDrawableViewBitmap, which reads the view's bitmap and bounds it to 1080 by 1080 before
 * BitmapUtils writes it.
 */
package com.dradenor.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

import com.lorvatia.library.widget.drawableview.DrawableView;
import com.lorvatia.library.widget.drawableview.DrawableViewConfig;

import app.util.log.AppLogger;
import app.util.ScreenUtils;

import java.io.File;
import java.io.IOException;

/**
 * drawableView 辅助类
 *
 */

public class DrawableViewUtils {
    /**
     * Cache for getDefaultDrawableViewConfig. Once built, it is returned unchanged on later calls,
     * even for an Activity with a different display size.
     */
    public static DrawableViewConfig mDrawableViewConfig;
    /**
     * Multiplier for the default canvas size: with 2, a 1080-pixel-wide display gives a
     * 2160-pixel-wide canvas. Changing it after the default config is cached does not alter that
     * config.
     */
    public static int scaleSize = 2;

    /**
     * 纠错题目
     */
    public static DrawableViewConfig getCorrectionDrawableViewConfig(Activity context, int width, int height) {
        // A width above the screen width is pulled down to it, and a height below the screen
        // height is raised to it, so this canvas is never shorter than one screen.
        if (width > ScreenUtils.getScreenWidth(context)) {
            width = ScreenUtils.getScreenWidth(context);
            height = width / ScreenUtils.getScreenWidth(context) * ScreenUtils.getScreenHeight(context);
        }

        if (height < ScreenUtils.getScreenHeight(context)) {
            height = ScreenUtils.getScreenHeight(context);
            width = height / ScreenUtils.getScreenHeight(context) * ScreenUtils.getScreenWidth(context);
        }
        DrawableViewConfig config = new DrawableViewConfig();
        config.setStrokeColor(ContextCompat.getColor(context, android.R.color.holo_red_light)); //画笔颜色
        config.setShowCanvasBounds(true);
        config.setStrokeWidth(5.0f); //画笔宽度
        config.setMinZoom(1.0f);//最小缩放
        config.setMaxZoom(3.0f); //最大缩放
        config.setCanvasHeight(height);//画板高度
        config.setCanvasWidth(width);//画板宽度
        return config;
    }

    /**
     * 默认的画笔
     */
    public static DrawableViewConfig getDefaultDrawableViewConfig(Activity context) {
        if (mDrawableViewConfig == null) {
            mDrawableViewConfig = new DrawableViewConfig();
            mDrawableViewConfig.setStrokeColor(ContextCompat.getColor(context, android.R.color.black)); //画笔颜色
            mDrawableViewConfig.setShowCanvasBounds(true);
            mDrawableViewConfig.setStrokeWidth(5.0f); //画笔宽度
            mDrawableViewConfig.setMinZoom(1.0f);//最小缩放
            mDrawableViewConfig.setMaxZoom(3.0f); //最大缩放
            // The height leaves 120dp of the display out before scaling, and both sizes are fixed
            // by whichever Activity makes the first call.
            mDrawableViewConfig.setCanvasHeight((context.getResources().getDisplayMetrics().heightPixels - ScreenUtils.dp2px(context, 120.0f)) * scaleSize);//画板高度
            mDrawableViewConfig.setCanvasWidth(context.getResources().getDisplayMetrics().widthPixels * scaleSize);//画板宽度
        }
        return mDrawableViewConfig;
    }


    /**
     * 快速任务批改--画笔设置
     */
    public static DrawableViewConfig getFastTaskCorrectionDrawableViewConfig(Activity context, int width, int height) {
        // The given width and height are used unchanged, without any adjustment to the screen
        // size.
        DrawableViewConfig config = new DrawableViewConfig();
        config.setStrokeColor(ContextCompat.getColor(context, android.R.color.holo_red_light)); //画笔颜色
        config.setShowCanvasBounds(true);
        config.setStrokeWidth(5.0f); //画笔宽度
        config.setMinZoom(1.0f);//最小缩放
        config.setMaxZoom(3.0f); //最大缩放
        config.setCanvasHeight(height);//画板高度
        config.setCanvasWidth(width);//画板宽度
        return config;
    }

    /**
     * 讲过的考卷--画笔设置
     */
    public static DrawableViewConfig getReadOverDrawableViewConfig(Activity context, int width, int height) {
        // Width is raised to at least the screen width and height to at least half the screen
        // height; larger sizes pass through unchanged. On a 1080x1920 screen, a 600x700 request
        // becomes 1080x960.
        if (width < ScreenUtils.getScreenWidth(context))
            width = ScreenUtils.getScreenWidth(context);
        if (height < ScreenUtils.getScreenHeight(context) / 2)
            height = ScreenUtils.getScreenHeight(context) / 2;
        DrawableViewConfig config = new DrawableViewConfig();
        config.setStrokeColor(ContextCompat.getColor(context, android.R.color.holo_red_light)); //画笔颜色
        config.setShowCanvasBounds(true);
        config.setStrokeWidth(5.0f); //画笔宽度
        config.setMinZoom(1.0f);//最小缩放
        config.setMaxZoom(3.0f); //最大缩放
        config.setCanvasHeight(height);//画板高度
        config.setCanvasWidth(width);//画板宽度
        return config;
    }


    /**
     * 获取DrawableView的图像，缩放到 1080x1080 以内
     */
    public static Bitmap getDrawableViewBitmap(DrawableView drawableView) {
        Bitmap drawableBitmap = drawableView.obtainBitmap();
        drawableBitmap = BitmapUtils.resizeImage(drawableBitmap, 1080, 1080);
        return drawableBitmap;
    }


    /**
     * @param drawableView 图像源
     * @param directory    文件夹名
     * @param photoName    图片名
     */
    public static boolean saveDrawableViewBitmap(DrawableView drawableView, String directory, String photoName) {
        Bitmap drawableViewBitmap = getDrawableViewBitmap(drawableView);
        //检测图片存储目录是否存在
        File imageFile = new File(directory);
        if (!imageFile.exists()) {
            imageFile.mkdirs();
        }
        //图片文件
        File photoFile = new File(directory, photoName);
        if (photoFile.exists()) {
            photoFile.mkdir();
        }
        try {
            BitmapUtils.saveBitmapToPNG(drawableViewBitmap, photoFile);
            // This is reached only if saveBitmapToPNG returns without IOException. The size is
            // logged in whole kilobytes by integer division, so files under 1024 bytes show 0kb.
            // An IOException makes the method return false.
            new AppLogger("DrawableViewUtils").log("图片保存在" + photoFile.getAbsolutePath() + "\n" + "size=" + (photoFile.length() / 1024) + "kb");
            return true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
