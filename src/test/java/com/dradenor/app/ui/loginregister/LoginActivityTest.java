/*
 * Drives LoginActivity under Robolectric and judges each outcome by three things only: which
 * activity gets started, which toast appears and what LoadStore holds afterwards. Each test clicks
 * or launches and then calls awaitStartOrToast, which runs the main looper until one of the first
 * two signals appears. The second test first stores a login with LoginHelper, so that opening the
 * screen signs in without any click.
 */
package com.dradenor.app.ui.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.mainac.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录页：密码错误时显示服务端消息并停在登录页；存有账号和密码时打开即自动登录进主页。
 */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** 步进主线程直到有界面被启动或出现提示 */
    private Intent awaitStartOrToast() throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, give the background request time to post
        // its reply back to the main looper.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            // peek leaves the intent in the queue so the get below can still return it; a null
            // from get therefore means only a toast appeared, or nothing did within the wait.
            if (shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null) break;
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.accountTv.setText("20230001");
        login.passwordTv.setText("654321");
        login.findViewById(R.id.login).performClick();

        assertNull(awaitStartOrToast());
        assertEquals("学号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", LoadStore.getInstances().getUid());
    }

    @Test
    public void storedAccountSignsInAutomatically() throws Exception {
        LoginHelper.login("20230003", "abc123");
        // Clearing the class id means the later check for "1" proves that the automatic sign-in
        // wrote it again.
        LoadStore.getInstances().setClassId("");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("20230003", login.accountTv.getText().toString());
        Intent next = awaitStartOrToast();

        // The latest toast text is the assertion message, so a failed automatic login reports the
        // server's reason.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", LoadStore.getInstances().getUid());
        assertEquals("1", LoadStore.getInstances().getClassId());
    }
}
