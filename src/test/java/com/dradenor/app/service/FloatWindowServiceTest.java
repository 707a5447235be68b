/*
 * Starts FloatWindowService with the full-screen action and inspects the windows it adds through
 * Robolectric's shadow of the WindowManager. The static MakeTime.isUnlockPause flag is state
 * shared with the service. Each test sets it to false before starting, so the lock window refuses
 * to unlock. tearDown puts it back to true so no later test starts with a locked state.
 */
package com.dradenor.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.dradenor.app.R;
import com.dradenor.app.utils.MakeTime;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dradenor.app.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(AppTestRunner.class)
public class FloatWindowServiceTest {

    @After
    public void tearDown() {
        // The flag is static, so without this reset its value would carry into the next test in
        // the same JVM.
        MakeTime.isUnlockPause = true;
    }

    /**
     * An empty list means the service has removed its window.
     */
    private List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private ServiceController<FloatWindowService> startLock() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FloatWindowService.class).setAction("action_full_screen_touch_able");
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1. After that exactly one window is expected.
        return Robolectric.buildService(FloatWindowService.class, intent).create().startCommand(0, 1);
    }

    /** 休息倒计时没结束时锁屏窗口解不开，结束后点解锁移除窗口 */
    @Test
    public void lockWindowUnlocksOnlyAfterTheRest() {
        MakeTime.isUnlockPause = false;
        startLock();
        assertEquals(1, windows().size());
        // The unlock button is found inside the one window view the service added.
        View unlock = windows().get(0).findViewById(R.id.eye_unlock_btn);

        // While the flag is false, the click only shows a toast and leaves the window attached.
        unlock.performClick();
        assertEquals("请休息十分钟再学习", ShadowToast.getTextOfLatestToast());
        assertEquals(1, windows().size());

        // Setting the flag to true stands for the rest period having ended. The same click then
        // removes the window.
        MakeTime.isUnlockPause = true;
        unlock.performClick();
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        assertTrue(windows().isEmpty());
    }

    /** 关闭锁定时停止服务，锁屏窗口随之移除 */
    @Test
    public void stoppingTheServiceRemovesTheLockWindow() {
        MakeTime.isUnlockPause = false;
        ServiceController<FloatWindowService> controller = startLock();
        assertEquals(1, windows().size());
        // destroy() runs onDestroy, after which no window may remain attached.
        controller.destroy();
        assertTrue(windows().isEmpty());
    }
}
