/*
 * Rating bar fixed in indicator mode: both constructors call setIsIndicator(true), so touches
 * cannot change the rating.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

/**
 * 星级评分（只显示）
 */
public class RatingStarBar extends AppCompatRatingBar {

    public RatingStarBar(Context context) {
        super(context);
        setIsIndicator(true);
    }

    public RatingStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsIndicator(true);
    }
}
