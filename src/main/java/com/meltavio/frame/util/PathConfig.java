/*
 * Lazily created singleton that builds the image cache path under the application's cache
 * directory.
 */
package com.meltavio.frame.util;

import com.lorvatia.library.KAPPApplication;

import java.io.File;

/**
 * 缓存路径配置
 */
public class PathConfig {

    public static PathConfig instance;

    public static PathConfig getInstance() {
        if (instance == null) {
            instance = new PathConfig();
        }
        return instance;
    }

    /**
     * 图片缓存目录：应用缓存目录下的image
     */
    public String getImageCachePath() {
        // Computed on each call from KAPPApplication.getContext(), so that context must be set
        // before this is called.
        return KAPPApplication.getContext().getCacheDir().getAbsolutePath() + File.separator + "image";
    }
}
