/*
 * Launches StartActivity with the package's launcher intent and checks where it leads, depending
 * on what LoadStore already holds. Refusing the policy dialog finishes it; a stored agreement
 * skips the dialog and moves to LoginActivity after a delay; destroying the activity during that
 * delay starts nothing. The tests that skip the dialog set the agreement and notice values before
 * launch, because the dialog decision is already made by the end of setup.
 */
package com.dradenor.app.ui.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.R;
import com.dradenor.app.api.utils.LoadStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * 启动页：拒绝隐私政策即关闭应用；已同意过的再次启动不再弹窗、不再进引导页，直接进入登录；等待时离开则什么也不打开。
 * （同意→引导→登录→主页由StartAppTest走过）
 */
@RunWith(AppTestRunner.class)
public class StartActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launch() {
        // The real launcher intent gives the activity the same action and category that a
        // home-screen start would give.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    @Test
    public void refusingThePolicyClosesTheApp() {
        Activity start = launch();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.tv_refund).performClick();

        assertTrue(start.isFinishing());
        // Refusing records nothing: the agreement value stays 0.
        assertEquals(0, LoadStore.getInstances().getReadAgreement());
        // Two seconds of looper time is longer than the 1500 ms that is enough in the next test,
        // so a null here shows that no start was scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterRunGoesStraightToLogin() {
        LoadStore.getInstances().setReadAgreement(1);
        LoadStore.getInstances().setNotiVer(1);
        LoadStore.getInstances().setIsLogin(true);
        Activity start = launch();
        assertNull("no policy dialog once accepted", ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void leavingDuringTheWaitOpensNothing() {
        LoadStore.getInstances().setReadAgreement(1);
        LoadStore.getInstances().setNotiVer(1);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity is destroyed before the looper runs, so the assertion below holds only if
        // the pending start is dropped.
        Robolectric.buildActivity(StartActivity.class, launcher).setup().pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
