/*
 * Reads the EXIF rotation of a photo file, rotates or shrinks a bitmap through a Matrix, and
 * writes a bitmap to a PNG file. rotateBitmap and resizeImage return either the input itself or a
 * new bitmap, and neither recycles the input.
 */
package com.dradenor.app.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的旋转角度、缩放和保存
 */
public class BitmapUtils {

    /**
     * 读取照片EXIF中的旋转角度（0/90/180/270），读不到时为0
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL; mirrored and other orientations also fall
            // to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 将图片顺时针旋转degree度，返回新图片
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        if (degree == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 按原比例缩小到 maxWidth x maxHeight 以内，本来就在以内时原样返回
     */
    public static Bitmap resizeImage(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Taking the smaller ratio keeps the aspect ratio; e.g. 2000x1000 into 800x800 gives
        // min(0.4, 0.8) = 0.4, so 800x400.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // A scale of 1 or more means the image already fits, so it is never enlarged.
        if (scale >= 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 将图片以PNG格式写入文件
     */
    public static void saveBitmapToPNG(Bitmap bitmap, File file) throws IOException {
        // If opening fails nothing is left open; once open, finally closes the stream even if
        // compress or flush throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
