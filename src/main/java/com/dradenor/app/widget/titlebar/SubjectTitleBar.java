/*
 * Title bar view that inflates its own layout, wires a back button that hides the keyboard and
 * finishes the host Activity, and shows an elapsed answer time. setTimer creates a CountDownHelper
 * whose updates are forwarded as Handler messages to formatTime, which renders them and records
 * the latest value in time. startTimer and stopTimer then drive that helper. getTime and
 * getSubmitTime read the recorded value, so they reflect only ticks the handler has already
 * processed.
 */
package com.dradenor.app.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenor.app.R;

import app.util.CountDownHelper;
import app.util.KeyboardHelper;

/**
 * Title bar with a back button that finishes the host Activity, an action text, a card text and a
 * clock of the answer time that counts up.
 */
public class SubjectTitleBar extends RelativeLayout {

    public TextView tvBtn;
    public TextView tvTime;
    public View timeLayout;
    /**
     * Seconds last shown on the clock; only formatTime writes it, so it stays 0 until the first
     * handler message is handled.
     */
    public int time;
    public TextView tvCard;


    /**
     * Handler() binds to the looper of the thread that builds the view, so clock ticks posted
     * here update tvTime on that thread; msg.what carries the seconds spent.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            formatTime(msg.what);
        }
    };

    /**
     * Shows the quotient by 60 and the remainder, each padded to two digits: 125 gives 2 and 5,
     * shown as "02:05"; 6000 gives "100:00" because only values under 10 get a leading zero.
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

    public void setTimeINVISIBLE(){
        timeLayout.setVisibility(INVISIBLE);
    }
    public void setTimeGone(){
        timeLayout.setVisibility(GONE);
    }

    /**
     * Builds a fresh helper and wraps the caller's listener, so each update both refreshes the
     * clock and reaches the caller; a null listener only skips the second part.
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
        // Shows the starting value at once, before the helper reports anything, and sets time to
        // it once the message is handled.
        handler.sendEmptyMessage(time);
    }

    /**
     * Does nothing if setTimer was never called.
     */
    public void startTimer() {
        if (downUtils != null) {
            downUtils.start();
        }
    }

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
     * Splits time into hours, minutes and seconds: 3725 gives 1 hour, 3725-3600=125 left, so 2
     * minutes and 5 seconds, returned as "01:02:05".
     */
    public String getSubmitTime(){
        int hour = time / 3600;
        int afterHour = hour*3600;
        int minute = (time-afterHour) / 60;
        int second = (time-afterHour) % 60;
        return String.format("%s:%s:%s", (hour < 10 ? "0" + hour : hour + ""), (minute < 10 ? "0" + minute : minute+ ""), (second < 10 ? "0" + second : second + ""));
    }

    /******************** 构造函数 ****************************/
    public SubjectTitleBar(Context context) {
        super(context);
        init();
    }

    public SubjectTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubjectTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating into this view must come first, because the findViewById calls below search
        // the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.title_bar_subject_view, this);
        tvBtn = (TextView) findViewById(R.id.tv_btn);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCard = (TextView) findViewById(R.id.tv_card);
        timeLayout = findViewById(R.id.time_layout);
        findViewById(R.id.back_ibtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast below needs the bar to be built with an Activity context; any other
                // context makes a back click throw ClassCastException.
                KeyboardHelper.hideKeyboard(getContext(), view);
                ((Activity) getContext()).finish();
            }
        });
    }


}
