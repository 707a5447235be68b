/*
 * Reads a crop screen's result Intent into an ActivityResult holding the cropped image's Uri and
 * any error, taken from two fixed extra keys.
 */
package com.dradenor.app.widget.crop;

import android.content.Intent;
import android.net.Uri;

/**
 * 裁剪结果的读取: 裁剪页面以请求码 203 返回, 成功时 RESULT_OK 带裁剪后图片的 Uri,
 * 出错时结果码 204 带异常。
 */
public class CropImage {

    public static final String CROP_IMAGE_EXTRA_URI = "CROP_IMAGE_EXTRA_URI";
    public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    /**
     * 从返回的 Intent 读出结果, 没有 Intent 时返回 null。
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        // A missing extra reads as null, so either field may be null, and an Intent with neither
        // extra gives both null.
        return new ActivityResult((Uri) data.getParcelableExtra(CROP_IMAGE_EXTRA_URI),
                (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR));
    }

    public static class ActivityResult {
        public Uri uri;
        public Exception error;

        public ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
