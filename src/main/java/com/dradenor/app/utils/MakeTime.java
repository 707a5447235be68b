/*
 * Runs a usage timer and a lock countdown as loops on a shared thread pool, coordinated only
 * through static volatile flags. start bumps generation and submits three loops. useRunable adds
 * one second per second to initDuration; at exactly 30 minutes, if float permission is granted and
 * RomUtils.isVivoRom() is false, it sets 10 minutes, pauses itself and unpauses unlockRunable.
 * unlockRunable counts down to zero and then pauses again. Both mirror time and pause state into
 * LoadStore, and a third loop stamps the clock there every 30 seconds.
 */
package com.dradenor.app.utils;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.dradenor.app.GSAppApplication;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.service.FloatWindowService;
import com.dradenor.app.utils.floatwindowlib.RomUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MakeTime {
    /**
     * Milliseconds shared by both loops: it counts up while in use and down during the countdown.
     */
    public static volatile long initDuration = 0;//初始值
    public static long lockDuration;
    public static Handler mhandle = new Handler();
    public static volatile boolean isOn = false;
    /**
     * Each loop captures generation when it starts. start increments it, so loops from an earlier
     * start see a mismatch and exit after at most about one sleep, and only the newest pair keeps
     * running.
     */
    private static volatile int generation = 0;

    public static void close() {
        isOn = false;
    }

    public static volatile boolean isUsePause = false;
    public static volatile boolean isUnlockPause = true;
    /**
     * The only flag setTimeRunable checks; close and generation don't stop it, so each start adds
     * another 30-second loop while this stays false.
     */
    public static boolean isFloatTimePause = false;

    public static boolean isBack = false;

    /**
     * Five fixed threads with a 100-slot queue. The loops don't return while running, so each live
     * loop holds a thread and further tasks wait in the queue.
     */
    public static final ThreadPoolExecutor threadPoolExecutor =
            new ThreadPoolExecutor(5,5,1L, TimeUnit.SECONDS
                    ,new LinkedBlockingQueue(100));

    public static void unlock(){
        // initDuration is not reset, so usage counting resumes from whatever value the countdown
        // left.
        isUnlockPause = true;
        isUsePause = false;
        LoadStore.getInstances().setIsUnlockPause(true);
    }

    public static void start(){

        // Bumped before isOn is set, so after a quick close-then-start the old loops still exit
        // through the generation check.
        generation++;
        isOn = true;
        threadPoolExecutor.execute(useRunable);
        threadPoolExecutor.execute(unlockRunable);
        threadPoolExecutor.execute(setTimeRunable);
    }

    /**
     * Example: 3725000 ms gives 3725 s, and so "01:02:05". Hours are not wrapped at 24, so
     * 90000000 ms gives "25:00:00".
     */
    public static String getFormatHMS(long duration) {
        duration = duration / 1000;//总秒数
        int second = (int) (duration % 60);
        int minute = (int) ((duration / 60) % 60);
        int hour = (int) ((duration / 3600));
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    //这是使用pause
    public static Runnable useRunable = new Runnable() {
        @Override
        public void run() {
            final int gen = generation;
            // close() or a later start() ends this loop within about a second.
            while (isOn && gen == generation) {
                while (!isUsePause && isOn && gen == generation) {       // 首先判断是否为停止状态
                    // The second is added before the sleep, so LoadStore always sees one second
                    // more than the loop has slept.
                    initDuration += 1000;
                    try {
                        Thread.sleep(1000);    // 延时
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Log.d("time",""+initDuration);
                    LoadStore.getInstances().setUnlockTime(initDuration);
                    // 使用满30分钟后暂停计时并进入解锁倒计时
                    if (initDuration/1000 == 30*60) {
                        Log.d("time","11111");
                        // The test above is an exact equality, so it passes only on the tick that
                        // reaches 1,800,000 ms. If permission is missing or isVivoRom is true,
                        // counting runs past 30 minutes and this branch is not reached again.
                        if(CheckFloatPermission.check(GSAppApplication.getContext())){
                            if(!RomUtils.isVivoRom()) {
                                isUsePause = true;
                                // initDuration now holds the 600,000 ms countdown. It is set
                                // before isUnlockPause is cleared so unlockRunable starts from
                                // this value.
                                initDuration = 10 * 60 * 1000;
                                isUnlockPause = false;
                                LoadStore.getInstances().setIsUnlockPause(false);

                                // isBack only decides whether the full-screen service starts; the
                                // countdown runs either way.
                                if(!isBack) {
                                    Intent intent = new Intent(GSAppApplication.getContext(), FloatWindowService.class);
                                    intent.setAction("action_full_screen_touch_able");
                                    GSAppApplication.getContext().startService(intent);
                                }

                            }
                        }
                    }
                }
            }
        }
    };

    public static Runnable unlockRunable = new Runnable() {
        @Override
        public void run() {
            final int gen = generation;
            while (isOn && gen == generation) {
                while(!isUnlockPause && isOn && gen == generation){
                    try {
                        // The decrement comes before the sleep. An interrupt ends the countdown
                        // early by setting isUnlockPause and publishing the current time.
                        initDuration -= 1000;
                        Thread.sleep(1000);// 延时
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                        isUnlockPause = true;
                        LoadStore.getInstances().setIsUnlockPause(true);

                        LoadStore.getInstances().setUnlockTime(initDuration);
                    }

                    LoadStore.getInstances().setUnlockTime(initDuration);

                    // Starting from 600,000 ms, the 600th tick reaches 0, so the countdown pauses
                    // and initDuration is held at 0; unlock() stops it sooner.
                    if (initDuration/1000 <= 0) {
                        isUnlockPause = true;
                        LoadStore.getInstances().setIsUnlockPause(true);
                        initDuration = 0;
                    }

                }
            }
        }
    };

    public static Runnable setTimeRunable = new Runnable() {
        @Override
        public void run() {
            while (!isFloatTimePause){
                try {
                    // The sleep comes first, so the first timestamp is written 30 seconds after
                    // the loop starts.
                    Thread.sleep(30*1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LoadStore.getInstances().setFloatTime(System.currentTimeMillis());
            }

        }
    };
}
