/*
 * Unbound service that shows a full-screen FullScreenTouchAbleFloatWindow when it is started with
 * ACTION_FULL_SCREEN_TOUCH_ABLE and removes the window in onDestroy. A repeated start first
 * removes the current window, so this service holds at most one window at a time.
 */
package com.dradenor.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dradenor.app.utils.floatwindowlib.FullScreenTouchAbleFloatWindow;

/**
 * 防沉迷锁：MakeTime计满使用时长后以 ACTION_FULL_SCREEN_TOUCH_ABLE 启动，
 * 显示全屏的休息倒计时窗口，倒计时结束后由窗口上的解锁按钮移除；停止服务时移除窗口
 */
public class FloatWindowService extends Service {

    public static final String ACTION_FULL_SCREEN_TOUCH_ABLE = "action_full_screen_touch_able";

    private FullScreenTouchAbleFloatWindow mFullScreenTouchAbleFloatWindow;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action does nothing except return.
        if (intent != null && ACTION_FULL_SCREEN_TOUCH_ABLE.equals(intent.getAction())) {
            if (mFullScreenTouchAbleFloatWindow != null) {
                mFullScreenTouchAbleFloatWindow.remove();
            }
            // The window is built from the application context, so it holds no Activity.
            mFullScreenTouchAbleFloatWindow = new FullScreenTouchAbleFloatWindow(getApplicationContext());
            mFullScreenTouchAbleFloatWindow.create();
            mFullScreenTouchAbleFloatWindow.show();
        }
        // If the process is killed, the system does not recreate the service, so the window does
        // not come back on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mFullScreenTouchAbleFloatWindow != null) {
            mFullScreenTouchAbleFloatWindow.remove();
            mFullScreenTouchAbleFloatWindow = null;
        }
        super.onDestroy();
    }
}
