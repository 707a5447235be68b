/*
 * Network image view that crops every load to a circle through Glide; the two-argument loadImage
 * routes to setImageUrl with no size override.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * 圆形的网络图片
 */
public class CircleImageView extends NetImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadImage(String url, int placeholderRes) {
        setImageUrl(url, placeholderRes, 0, 0);
    }

    /**
     * 按宽高加载并裁成圆形；宽高不大于0时按控件大小
     */
    public void setImageUrl(String url, int placeholderRes, int width, int height) {
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(url).circleCrop();
        // The placeholder also serves as the error image, and it is applied only when the id is
        // positive.
        if (placeholderRes > 0) builder = builder.placeholder(placeholderRes).error(placeholderRes);
        // Both sizes must be positive; for example, 100 by 0 skips the override and the view's own
        // size is used.
        if (width > 0 && height > 0) builder = builder.override(width, height);
        builder.into(this);
    }
}
