/*
 * ImageView that loads pictures with Glide. The instance methods load a URL or a resource into
 * this view. The static methods decode a URL into a Bitmap and deliver it through the
 * ImageLoadListener callbacks. For the URL overload, the listener from app.widget.glue is attached
 * to the request together with this view and the placeholder id.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * 用Glide加载网络图片的ImageView
 */
public class NetImageView extends AppCompatImageView {

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载网络图片，加载中和失败时显示placeholderRes
     */
    @SuppressWarnings("unchecked")
    public void loadImage(String url, int placeholderRes) {
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(url);
        // Only a positive id is applied; 0 or less loads with no placeholder.
        if (placeholderRes > 0) builder = builder.placeholder(placeholderRes);
        builder.listener(new app.widget.glue.ImageLoadListener(this, placeholderRes)).into(this);
    }

    /**
     * 加载资源图片；宽高大于0时按宽高加载，asGif为true时按动图加载
     */
    public void loadImage(int res, int placeholderRes, int errorRes, int width, int height, boolean asGif) {
        // The builder type is a wildcard because the GIF branch and the Drawable branch produce
        // different result types.
        RequestBuilder<?> builder = asGif ? Glide.with(getContext()).asGif().load(res) : Glide.with(getContext()).load(res);
        // Placeholder and error ids are applied exactly as given here.
        builder = builder.placeholder(placeholderRes).error(errorRes);
        // Both dimensions must be positive for the override to apply.
        if (width > 0 && height > 0) builder = builder.override(width, height);
        builder.into(this);
    }

    /**
     * 把网络图片加载成Bitmap，结果交给listener
     */
    public static void loadImage(Context context, String url, ImageLoadListener listener) {
        // Target.SIZE_ORIGINAL keeps the image's own pixel size.
        loadImage(context, url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL, listener);
    }

    public static void loadImage(Context context, String url, int width, int height, final ImageLoadListener listener) {
        // The target's width and height set the decode size; a decoded bitmap goes to loadSuccess
        // and a failure goes to loadFailed, so listener must not be null.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.loadSuccess(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.loadFailed();
            }
        });
    }

    /**
     * Callback for the static Bitmap loads.
     */
    public interface ImageLoadListener {
        void loadSuccess(Bitmap bitmap);

        void loadFailed();
    }
}
