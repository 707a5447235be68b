/*
 * Decodes an image file at reduced size in two passes: the first only reads its dimensions, the
 * second decodes with a power-of-two sample size.
 */
package com.dradenor.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸采样解码图片，避免大图占用过多内存
 */
public class BitmapSampler {

    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // 取2的幂，使采样后宽高都不小于目标尺寸
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            // e.g. 4000x3000 for a 1000x1000 target: 2 gives 2000x1500, while 4 would give only
            // 750 rows, so 2 is kept.
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
