/*
 * Opens MainActivity after LoginHelper.login through the helper open. That helper also makes
 * MainActivity the top running task and waits until the CheckUpdateUtils loading dialog closes.
 * The tests then cover tab switching, the back key, recreation, the overlay-permission prompt, the
 * update offer and its download, and the settings screen reached through the mine tab. Update
 * state lives in static fields of MainActivity and CheckUpdateUtils, so forgetTheOffer clears them
 * after each test. The update tests change StubServer's seeded version before calling open.
 */
package com.dradenor.app.ui.mainac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.errorcollect.ErrorCollectFragment;
import com.dradenor.app.ui.loginregister.LoginActivity;
import com.dradenor.app.ui.mine.MineItemDetailyActivity;
import com.dradenor.app.ui.mine.mineItemfragement.SeettingFragement;
import com.dradenor.app.ui.mine.MineFragment;
import com.dradenor.app.ui.myclass.MyClassFragment;
import com.dradenor.app.ui.report.ReportFragment;
import com.dradenor.app.ui.task.TaskFragment;
import com.dradenor.app.utils.CheckUpdateUtils;
import com.dradenor.app.utils.FileUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Test;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * 主页：底部五个标签切换、按一次返回只提示；没有浮窗权限时提示去开启；
 * 服务端有新版本时打开主页即提示更新，确认后（先开未知来源安装权限）下载并安装；
 * 我的 → 设置：手动检查更新、退出登录回到登录页。
 */
@RunWith(AppTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so the tab test can recreate the same activity through it.
     */
    private ActivityController<MainActivity> controller;

    /** 更新提示的状态是静态的：不留给后面的用例 */
    @After
    public void forgetTheOffer() {
        // Without this, a true isUpdate or a leftover install dialog from one test could change
        // what the next test sees.
        MainActivity.isUpdate = false;
        CheckUpdateUtils.adialogInstall = null;
    }

    /** 步进主线程直到条件成立（等替身服务应答） */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up after 200 rounds of 25 ms, about five seconds, without failing; the caller's
        // own assertions then report the timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 登录后像LoginActivity那样打开主页；主页在任务栈顶（检查更新读它） */
    private MainActivity open() throws InterruptedException {
        LoginHelper.login();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waiting for the loading dialog to close means the version request has been answered
        // before a test inspects any dialog.
        await(() -> !CheckUpdateUtils.mDelayLoadDialog.isShowing());
        return main;
    }

    @Test
    public void tabsSwitchAndOneBackOnlyWarns() throws Exception {
        MainActivity main = open();
        int[] items = {R.id.fragment_table_student, R.id.fragment_table_schedule, R.id.fragment_table_live,
                R.id.fragment_table_tool, R.id.fragment_table_mine};
        Class<?>[] tabs = {TaskFragment.class, ErrorCollectFragment.class, MyClassFragment.class, ReportFragment.class, MineFragment.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // fragmentMap indices follow the tab order, so clicking item i must have created the
            // fragment at index i.
            assertTrue(tabs[i].isInstance(main.fragmentMap.get(i)));
            // Only fragments 0 to i exist so far; the clicked one must be added and visible, and
            // each earlier one must be either not added or hidden.
            for (int shown = 0; shown <= i; shown++) {
                Fragment fragment = main.fragmentMap.get(shown);
                assertEquals("tab " + shown + " after clicking " + i, shown == i, fragment.isAdded() && !fragment.isHidden());
            }
        }

        // onKeyDown returns true, consuming the first back press so that it shows a hint instead
        // of finishing.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(main.getString(R.string.press_back_key), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // 旋转或进程恢复后重建主页：不崩溃，标签照常切换，只显示所选的一页
        LoginHelper.awaitRequests();
        // awaitRequests just before this lets pending replies arrive before the old instance is
        // destroyed.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        main = controller.get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Checks every fragment the manager holds after the rebuild, including any it
            // restored: only the mine fragment at index 4, the last tab clicked, may be visible.
            assertEquals("after the rebuild " + fragment, fragment == main.fragmentMap.get(4), fragment.isVisible());
        }
        main.findViewById(items[1]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            assertEquals(fragment.toString(), fragment == main.fragmentMap.get(1), fragment.isVisible());
        }
    }

    @Test
    public void missingOverlayPermissionPromptsToOpenTheSetting() throws Exception {
        MainActivity main = open();
        // adialogWindows holds the overlay prompt, which exists because Robolectric reports no
        // overlay permission until setCanDrawOverlays(true) below.
        android.support.v7.app.AlertDialog prompt = main.adialogWindows;
        assertTrue(prompt.isShowing());
        assertEquals("是否开启浮窗，若不开启则不能使用本应用。", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.dradenor.app", settings.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        // With the permission granted, a second open does not build the prompt, so the field stays
        // null.
        assertNull(open().adialogWindows);
    }

    @Test
    public void newerVersionIsOfferedAndInstalled() throws Exception {
        // Seeding version code "2" makes the check in open() report a newer version.
        StubServer.store().seed.version.code = "2";
        MainActivity main = open();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("发现新版本"));
        assertTrue(MainActivity.isUpdate);

        // 未允许安装未知来源应用：先提示去开启
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first positive click brings up a second dialog, adialogInstall; its positive button
        // opens the unknown-sources settings screen.
        CheckUpdateUtils.adialogInstall.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        // 允许后：下载安装包并交给系统安装
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Clearing the queue makes the first activity started after the next click the installer
        // intent.
        shadowOf(app).clearNextStartedActivities();
        // 下载库绑定它的下载服务：像系统那样交给它这个服务
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // Robolectric does not bind services on its own, so the service is created here and its
        // binder is registered for this component.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        // 测试中服务与应用同在一个进程：下载的消息交给应用这边（新建的服务把它们拦给了自己）
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Clicking the offer again now passes the install-permission check and starts the
        // download.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until any activity is started, for about five seconds at most, advancing the clock
        // 25 ms each round.
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); // 下载库分批延时投递进度
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK path for version "2" must hold a non-empty file, showing the download wrote
        // data.
        assertTrue(new File(FileUtils.getAPKFilePath("2")).length() > 0);
        // Unbinding ends the download service connection so that it does not carry into later
        // tests.
        FileDownloader.getImpl().unBindService();
    }

    /** 主页 → 我的 → 设置 */
    private MineItemDetailyActivity openSettings() throws InterruptedException {
        MainActivity main = open();
        main.findViewById(R.id.fragment_table_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.line_setting).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MineItemDetailyActivity.class.getName(), intent.getComponent().getClassName());
        // The settings screen becomes the top task, as MainActivity was in open.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = task.baseActivity = intent.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Built from the captured intent, so the activity receives whatever the row click put in
        // it.
        MineItemDetailyActivity settings = Robolectric.buildActivity(MineItemDetailyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** 点一下，等到出现提示 */
    private static String clickForToast(android.view.View view) throws InterruptedException {
        // Reset before the click so the wait ends only on this click's toast.
        ShadowToast.reset();
        view.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void settingsUpdateCheckSaysLatestOrThatTheUrlIsMissing() throws Exception {
        MineItemDetailyActivity settings = openSettings();
        assertEquals("当前已是最新版本了", clickForToast(settings.findViewById(R.id.line_update_check)));
        StubServer.store().seed.version.code = "2";
        // With a newer code but url set to "", the check toasts that the url is empty instead of
        // offering an update.
        StubServer.store().seed.version.url = "";
        assertEquals("接口错误，返回新版本url为空", clickForToast(settings.findViewById(R.id.line_update_check)));
    }

    @Test
    public void logOutFromSettingsReturnsToLogin() throws Exception {
        MineItemDetailyActivity settings = openSettings();
        settings.findViewById(R.id.st_Deferred_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 7 of mFragments is the fragment shown for the logout row; its hint popup asks for
        // confirmation.
        SeettingFragement fragment = (SeettingFragement) settings.mFragments.get(7);
        assertTrue(fragment.mHintPopUp.popupWindow.isShowing());
        fragment.mHintPopUp.confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Logging out clears the stored password but keeps the account "20230001" that open logged
        // in with.
        assertEquals("", LoadStore.getInstances().getPwd());
        assertEquals("20230001", LoadStore.getInstances().getAccount());
        assertTrue(settings.isFinishing());
    }
}
