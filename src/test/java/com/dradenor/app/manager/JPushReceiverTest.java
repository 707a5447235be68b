/*
 * Simulates a tapped push notification by broadcasting the notification-opened action with a JSON
 * extra, then checks which activity the app starts. The test walks three states in order: with
 * user data cleared nothing opens; with only the login flag set the start screen opens; after a
 * real login the type field picks the screen. Each tap reads the next started activity, so each
 * assertion sees only that tap's result.
 */
package com.dradenor.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.api.utils.UserUtils;
import com.dradenor.app.ui.loginregister.StartActivity;
import com.dradenor.app.ui.mainac.MainActivity;
import com.dradenor.app.ui.mine.MineItemDetailyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * 点开推送通知：按附加字段type打开主页（刷新练习）、消息中心或主页；没有登录用户时回到启动页；
 * 首次运行完成前不处理。
 */
@RunWith(AppTestRunner.class)
public class JPushReceiverTest {

    /**
     * The application both receives the broadcasts and records the activities they start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** 像推送SDK那样发出“用户点开了通知”的广播，返回应用因此打开的界面 */
    private Intent tap(String extras) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Idling the main looper delivers the broadcast to the receiver before the started
        // activity is read. getNextStartedActivity returns null when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationRoutesByType() throws Exception {
        UserUtils.getIntances().clearUserData();
        // With user data cleared, the receiver must start nothing.
        assertNull(tap("{\"type\":\"1\"}"));
        // Only the login flag is set here and no user is stored, so the tap falls back to
        // StartActivity.
        LoadStore.getInstances().setIsLogin(true);
        assertEquals(StartActivity.class.getName(), tap("{\"type\":\"1\"}").getComponent().getClassName());

        LoginHelper.login();
        Intent task = tap("{\"type\":\"1\"}");
        assertEquals(MainActivity.class.getName(), task.getComponent().getClassName());
        // Type 1 puts needFreshData=true on the MainActivity intent. Type 2 below opens the same
        // activity without that extra, which is how the two types are told apart.
        assertTrue(task.getBooleanExtra("needFreshData", false));
        assertEquals(MineItemDetailyActivity.class.getName(), tap("{\"type\":\"3\"}").getComponent().getClassName());
        Intent other = tap("{\"type\":\"2\"}");
        assertEquals(MainActivity.class.getName(), other.getComponent().getClassName());
        assertFalse(other.hasExtra("needFreshData"));
    }
}
