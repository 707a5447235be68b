/*
 * Banner carousel made of a full-size ViewPager with a row of indicator images laid over its
 * bottom centre. setAdapter installs the pages and builds one indicator image per page,
 * setIndicatorIcons chooses the images, and onPositionSelected highlights the image for a
 * position. Auto sliding posts message 1 to autoPlayHandler after interval milliseconds. A touch
 * sets paused, lifting the finger reposts the message, and detaching removes it. The static
 * accessors read one carousel's fields; isPaused is true while the view is touched or when auto
 * sliding is off.
 */
package com.lorvatia.library.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.widget.glue.CarouselHandler;
import app.widget.glue.CarouselPageListener;

/**
 * 轮播控件：ViewPager加底部的圆点指示器，可自动翻页（按住时暂停）
 */
public class CarouselWidget extends FrameLayout {

    public ViewPager viewPager;
    public LinearLayout indicatorLayout;
    public Handler autoPlayHandler = new CarouselHandler(this);
    /**
     * 自动翻页间隔（毫秒）
     */
    public long interval = 3000;
    public boolean autoSlide;
    public boolean paused;
    public int normalIcon;
    public int selectedIcon;

    public CarouselWidget(Context context) {
        this(context, null);
    }

    public CarouselWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added first, so the indicator row added next draws on top of it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicatorLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setAdapter(PagerAdapter adapter, int pageCount) {
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new CarouselPageListener(this, pageCount));
        // Old indicators are removed first, so calling setAdapter again leaves exactly pageCount
        // of them.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            indicatorLayout.addView(new ImageView(getContext()));
        }
        // Math.max(1, pageCount) avoids a modulo by zero on an empty adapter; for example, item 7
        // with 5 pages highlights indicator 2.
        onPositionSelected(this, viewPager.getCurrentItem() % Math.max(1, pageCount));
    }

    public void setIndicatorMargins(int left, int top, int right, int bottom) {
        // The cast to FrameLayout.LayoutParams holds because the constructor added the row with
        // that type.
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        indicatorLayout.setLayoutParams(params);
    }

    public void setIndicatorIcons(int normalRes, int selectedRes) {
        normalIcon = normalRes;
        selectedIcon = selectedRes;
        // Reapplies the images to the current indicator, using the indicator count as the page
        // count; with no indicators, the max keeps the modulo valid.
        onPositionSelected(this, viewPager.getCurrentItem() % Math.max(1, indicatorLayout.getChildCount()));
    }

    /**
     * @param autoSlide 是否自动翻页
     * @param loop      翻页是否循环；循环需要适配器提供足够多的页（位置按页数取余）
     */
    public void setSlideAndLoop(boolean autoSlide, boolean loop) {
        this.autoSlide = autoSlide;
        // Pending messages are removed first, so repeated calls keep at most one message queued.
        autoPlayHandler.removeMessages(1);
        if (autoSlide) {
            autoPlayHandler.sendEmptyMessageDelayed(1, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger down only sets paused; a message already queued stays queued.
            paused = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            paused = false;
            // Releasing the finger restarts the countdown; with interval 3000, the next message
            // arrives 3 s after the finger lifts.
            if (autoSlide) {
                autoPlayHandler.removeMessages(1);
                autoPlayHandler.sendEmptyMessageDelayed(1, interval);
            }
        }
        // Events are still passed on, so the pager keeps receiving swipes.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the message on detach stops timed callbacks for a view that is no longer shown.
        autoPlayHandler.removeMessages(1);
    }

    public static boolean isPaused(CarouselWidget carousel) {
        return carousel.paused || !carousel.autoSlide;
    }

    public static ViewPager getViewPager(CarouselWidget carousel) {
        return carousel.viewPager;
    }

    public static Handler getAutoPlayHandler(CarouselWidget carousel) {
        return carousel.autoPlayHandler;
    }

    public static long getInterval(CarouselWidget carousel) {
        return carousel.interval;
    }

    /**
     * 指示器中当前页的圆点用选中图标
     */
    public static void onPositionSelected(CarouselWidget carousel, int position) {
        LinearLayout indicator = carousel.indicatorLayout;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A resource id of 0 leaves that image unchanged; a position outside 0 to count-1
            // gives every indicator the normal image.
            int res = i == position ? carousel.selectedIcon : carousel.normalIcon;
            if (res != 0) {
                ((ImageView) indicator.getChildAt(i)).setImageResource(res);
            }
        }
    }
}
