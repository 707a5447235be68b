/*
 * Configures Glide's disk cache: applyOptions builds an LRU disk cache in the PathConfig image
 * directory, keeps it in a public static field for other code, and gives Glide a factory returning
 * that instance.
 */
package com.meltavio.frame.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;

import com.meltavio.frame.util.PathConfig;

import java.io.File;

public class SimpleGlideModule implements GlideModule {

    public static DiskCache diskCache;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 100 * 1024 * 1024 is 104857600 bytes.
        diskCache = DiskLruCacheWrapper.create(new File(PathConfig.getInstance().getImageCachePath()), 100 * 1024 * 1024);//图片缓存目录，大小100M

        builder.setDiskCache(() -> diskCache);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }

}
