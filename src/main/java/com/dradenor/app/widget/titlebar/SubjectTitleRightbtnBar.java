/*
 * Title bar view with the same back button and elapsed-time clock as SubjectTitleBar, plus an
 * optional title text and a right image button. init inflates the layout and caches its children,
 * so every setter assumes construction has finished. setTimer forwards CountDownHelper updates
 * through the Handler to formatTime, which shows them and stores them in time. startTimer and
 * stopTimer act on the most recently created helper, and getTime and getSubmitTime report the last
 * value the handler has processed.
 */
package com.dradenor.app.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.app.R;

import app.util.CountDownHelper;
import app.util.KeyboardHelper;

/**
 * The same answer-time title bar as SubjectTitleBar, plus a title text and a right image button.
 */
public class SubjectTitleRightbtnBar extends RelativeLayout {

    public TextView tvBtn;
    public TextView tvTime;
    public TextView tvCard;
    public TextView tvTitle;
    public View timeLayout;
    public ImageButton rightbtn;


    /**
     * Posting here moves tick updates onto the looper of the thread that built the view. msg.what
     * holds the seconds spent.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            formatTime(msg.what);
        }
    };

    /**
     * Written only inside formatTime, so it lags the helper until the posted message is handled
     * and is 0 before any message arrives.
     */
    public int time;

    /**
     * Pads the quotient by 60 and the remainder to two digits: 59 gives "00:59", 61 gives "01:01".
     */
    private void formatTime(int time) {
        this.time = time;
        int hour = time / 60;
        int second = time % 60;
        tvTime.setText(String.format("%s:%s", (hour < 10 ? "0" + hour : hour + ""), (second < 10 ? "0" + second : second + "")));
    }


    public CountDownHelper downUtils;


    public void setTvBtnListener(OnClickListener listener) {
        tvBtn.setOnClickListener(listener);
    }

    public void setTv2BtnListener(OnClickListener listener) {
        tvCard.setOnClickListener(listener);
    }

    public void setTvCardGone(){
        tvCard.setVisibility(GONE);
    }
    public void setTvBtnVisible(){
        tvBtn.setVisibility(VISIBLE);
    }
    public void setTvBtnGone(){
        tvBtn.setVisibility(GONE);
    }

    /**
     * Forces the title visible on every call before setting its text.
     */
    public void setTitleTv(String titleString){
        tvTitle.setVisibility(VISIBLE);
        tvTitle.setText(titleString);
    }

    public void setImageBteVisible() {
        rightbtn.setVisibility(View.VISIBLE);
    }

    public void setImageBtnGone() {
        rightbtn.setVisibility(View.GONE);
    }

    public void setTimeINVISIBLE(){
        timeLayout.setVisibility(INVISIBLE);
    }
    public void setTimeGone(){
        timeLayout.setVisibility(GONE);
    }

    /**
     * Replaces downUtils with a new helper and wraps the caller's listener so each update first
     * posts the seconds to the handler, then reaches the caller if one was given.
     */
    public void setTimer(int time, CountDownHelper.CountDownListener listener) {
        downUtils = new CountDownHelper(time, 1, -1);
        downUtils.setCountDownListener(new CountDownHelper.CountDownListener() {
            @Override
            public void countDownUpdate(boolean endFlag, int second) {
                handler.sendEmptyMessage(second);
                if (listener != null)
                    listener.countDownUpdate(endFlag, second);
            }
        });
        // Displays the starting value right away instead of waiting for the helper's first update.
        handler.sendEmptyMessage(time);
    }

    /**
     * A call before setTimer is ignored because downUtils is still null.
     */
    public void startTimer() {
        if (downUtils != null) {
            downUtils.start();
        }
    }

    /**
     * Same null guard as startTimer, so stopping an unset timer is harmless.
     */
    public void stopTimer() {
        if (downUtils != null) {
            downUtils.stop();
        }
    }

    public TextView getTvBtn(){
        return tvBtn;
    }

    public int getTime(){
        return time;
    }

    /**
     * set picture
     *
     * @param resId    picture resource id
     * @param listener listener
     */
    public void setImageBtn(int resId, OnClickListener listener) {
        // Hides the button and removes its click handler only when both arguments are empty; any
        // other combination shows the button and applies resId and listener as given, so a null
        // listener with a real image leaves the button visible with no click handler.
        if (resId == 0 && listener == null) {
            rightbtn.setVisibility(View.GONE);
            rightbtn.setOnClickListener(null);
            return;
        }
        rightbtn.setVisibility(View.VISIBLE);
        rightbtn.setImageResource(resId);
        rightbtn.setOnClickListener(listener);
    }

    /**
     * Example: 7384 gives 2 hours, 7384-7200=184 left, so 3 minutes and 4 seconds, returned as
     * "02:03:04"; 59 gives "00:00:59".
     */
    public String getSubmitTime(){
        int hour = time / 3600;
        int afterHour = hour*3600;
        int minute = (time-afterHour) / 60;
        int second = (time-afterHour) % 60;
        return String.format("%s:%s:%s", (hour < 10 ? "0" + hour : hour + ""), (minute < 10 ? "0" + minute : minute+ ""), (second < 10 ? "0" + second : second + ""));
    }

    /******************** 构造函数 ****************************/
    public SubjectTitleRightbtnBar(Context context) {
        super(context);
        init();
    }

    public SubjectTitleRightbtnBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubjectTitleRightbtnBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Must run before the lookups below, which only find views inside the inflated layout.
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_subject_rightbar_view, this);
        tvBtn = (TextView) findViewById(R.id.tv_btn);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCard = (TextView) findViewById(R.id.tv_card);
        tvTitle = (TextView) findViewById(R.id.title_tv);
        rightbtn = (ImageButton) findViewById(R.id.right_ibtn);
        timeLayout = findViewById(R.id.time_layout);
        findViewById(R.id.back_ibtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard for the clicked view, then finishes the host; the cast throws
                // ClassCastException unless the bar was built with an Activity context.
                KeyboardHelper.hideKeyboard(getContext(), view);
                ((Activity) getContext()).finish();
            }
        });
    }


}
