/*
 * Tests the settings screen reached from the mine tab. settings() opens it, fragment() takes the
 * settings fragment at index 7, and switchIcon reads which resource a switch's right-hand drawable
 * came from. The tests set and restore shared static state: EyeProtection, MakeTime's timer flags
 * and the overlay permission in ShadowSettings. Request-backed flows (password, feedback) wait on
 * toasts or finishing with until. Permission and system-settings flows are checked through the
 * intents recorded by the Robolectric shadows.
 */
package com.dradenor.app.ui.mine;

import static com.dradenor.app.ui.mine.Screens.app;
import static com.dradenor.app.ui.mine.Screens.click;
import static com.dradenor.app.ui.mine.Screens.dialog;
import static com.dradenor.app.ui.mine.Screens.mainTab;
import static com.dradenor.app.ui.mine.Screens.next;
import static com.dradenor.app.ui.mine.Screens.tap;
import static com.dradenor.app.ui.mine.Screens.texts;
import static com.dradenor.app.ui.mine.Screens.toast;
import static com.dradenor.app.ui.mine.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.service.FloatWindowService;
import com.dradenor.app.ui.mine.mineItemfragement.SeettingFragement;
import com.dradenor.app.ui.mine.setting.ChangePasswordActivity;
import com.dradenor.app.ui.mine.setting.SuggestionFeedbackActivity;
import com.dradenor.app.utils.EyeProtection;
import com.dradenor.app.utils.MakeTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;

import server.StubServer;

/** 设置：护眼（64），使用锁（65），改密码（66），反馈（67），关于（68），客服/注销（69），隐私政策（70），通知设置（71）。 */
@RunWith(com.dradenor.app.AppTestRunner.class)
public class SeettingFragementTest {

    /** 我的 → 设置 */
    static MineItemDetailyActivity settings() throws Exception {
        MineFragment mine = mainTab(4).mineFragment1;
        tap(mine.getView().findViewById(R.id.line_setting));
        return next();
    }

    static SeettingFragement fragment(MineItemDetailyActivity settings) {
        // The fragment at index 7 is cast to SeettingFragement. If the list order were different,
        // the cast would throw ClassCastException.
        return (SeettingFragement) settings.mFragments.get(7);
    }

    static int switchIcon(TextView view) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // switch image. Its shadow gives the resource id it was created from, for comparison with
        // btn_switch_on or btn_switch_off.
        return shadowOf(view.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void togglesEyeProtectionAfterAskingForTheOverlay() throws Exception {
        // Static eye-protection state is cleared, and the overlay permission is set to denied, so
        // the first tap has to ask for it.
        EyeProtection.dialog = null;
        EyeProtection.isOpenEye = false;
        ShadowSettings.setCanDrawOverlays(false);
        MineItemDetailyActivity settings = settings();
        SeettingFragement fragment = fragment(settings);
        tap(fragment.eyeTv);
        assertTrue(texts(dialog()).contains("是否开启浮窗，若不开启则求助不能显示题目。"));
        click(dialog(), "开启");
        // The "开启" choice is expected to start the overlay-permission settings screen for a
        // result, and eye protection must stay off.
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertFalse(EyeProtection.isOpenEye);

        // With the overlay allowed, one tap turns protection on and shows the dialog, and the next
        // tap hides it and swaps the icon back.
        ShadowSettings.setCanDrawOverlays(true);
        tap(fragment.eyeTv);
        assertTrue(EyeProtection.isOpenEye);
        assertTrue(EyeProtection.dialog.isShowing());
        assertEquals(R.mipmap.btn_switch_on, switchIcon(fragment.eyeTv));
        tap(fragment.eyeTv);
        assertFalse(EyeProtection.dialog.isShowing());
        assertEquals(R.mipmap.btn_switch_off, switchIcon(fragment.eyeTv));
        // The static dialog is dropped so later tests do not see this one.
        EyeProtection.dialog = null;
    }

    @Test
    public void theUsageLockStartsTheRestWindowAfterThirtyMinutes() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MineItemDetailyActivity settings = settings();
        SeettingFragement fragment = fragment(settings);
        try {
            // 已用了29分59秒：锁打开后计时线程再走一秒就到30分钟
            MakeTime.initDuration = 30 * 60 * 1000 - 1000;
            MakeTime.isUsePause = false;
            // isUnlockPause starts true, and the test later requires that turning the lock on
            // cleared it.
            MakeTime.isUnlockPause = true;
            MakeTime.isFloatTimePause = false;
            LoadStore.getInstances().setIsUnlockPause(true);
            tap(fragment.lockTv);
            assertTrue(LoadStore.getInstances().getIsLock());
            assertEquals(R.mipmap.btn_switch_on, switchIcon(fragment.lockTv));
            // Waits up to five seconds for any started service. peekNextStartedService does not
            // consume it, so the next line still gets it.
            until(() -> shadowOf(app()).peekNextStartedService() != null);
            Intent rest = shadowOf(app()).getNextStartedService();
            assertEquals(FloatWindowService.class.getName(), rest.getComponent().getClassName());
            assertEquals("action_full_screen_touch_able", rest.getAction());
            assertFalse(MakeTime.isUnlockPause);
            // 休息倒计时从10分钟往下走
            until(() -> MakeTime.initDuration < 10 * 60 * 1000);
            assertTrue(MakeTime.initDuration < 10 * 60 * 1000);
        } finally {
            // 停下计时线程（关锁会在休息中结束进程，测试不走这条路）
            MakeTime.isOn = false;
            MakeTime.isUsePause = true;
            MakeTime.isUnlockPause = true;
            MakeTime.isFloatTimePause = true;
            MakeTime.initDuration = 0;
        }
    }

    @Test
    public void changesMyPassword() throws Exception {
        MineItemDetailyActivity settings = settings();
        tap(settings.findViewById(R.id.line_change_password));
        ChangePasswordActivity change = next();
        // While the form is empty, confirm must be neither clickable nor enabled.
        assertFalse("空表不能提交", change.confirm.isClickable() || change.confirm.isEnabled());
        change.etOldPassword.setText("654321");
        change.etNewPassword.setText("abc999");
        // The repeat differs by one character, so the local mismatch toast appears without a
        // request.
        change.etRePassword.setText("abc998");
        assertTrue(change.confirm.isClickable());
        tap(change.confirm);
        assertEquals("两次输入的密码不一致", toast());
        change.etRePassword.setText("abc999");
        tap(change.confirm);
        // The wrong old password is rejected by the server, so the toast arrives later and is
        // polled for.
        until(() -> "原密码错误".equals(toast()));
        change.etOldPassword.setText("123456");
        tap(change.confirm);
        until(change::isFinishing);
        assertEquals("密码修改成功", toast());
        // Logging in again with the new password proves that the server stored the change.
        assertEquals("张三", LoginHelper.login("20230001", "abc999").getUserName());
    }

    @Test
    public void sendsFeedbackAndShowsAboutUs() throws Exception {
        MineItemDetailyActivity settings = settings();
        tap(settings.findViewById(R.id.line_suggestion_feedback));
        SuggestionFeedbackActivity feedback = next();
        // The app-feedback type is chosen before the message is typed and submitted.
        tap(feedback.tvMessageAppFeedback);
        feedback.etMessage.setText("希望增加夜间模式");
        tap(feedback.stConfirmChange);
        until(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        // The stored opinion entry is compared as a whole list: "1", "3", then the typed message.
        assertEquals(Arrays.asList("1", "3", "希望增加夜间模式"), Arrays.asList(StubServer.store().opinions.get(0)));

        tap(settings.findViewById(R.id.line_about_us));
        Activity about = next();
        // The version name comes from the package manager. Both the about screen and the settings
        // fragment must show it after "版本号：".
        String version = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        assertTrue(texts(about.getWindow().getDecorView()).contains("版本号：" + version));
        assertEquals("版本号：" + version, fragment(settings).tvVersion.getText().toString());
    }

    @Test
    public void callsCustomerServiceOnceDialingIsAllowed() throws Exception {
        MineItemDetailyActivity settings = settings();
        tap(settings.findViewById(R.id.line_call_us));
        assertTrue(texts(dialog()).contains("是否联系客服? 客服热线: 400-555-0100"));
        click(dialog(), "确定");
        // Confirming asks for CALL_PHONE. The recorded request is then answered by calling
        // onRequestPermissionsResult directly with a denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请允许拨号权限后再试", toast());
        // Recorded starts are cleared so the next getNextStartedActivity sees only the call
        // intent.
        shadowOf(app()).clearNextStartedActivities();

        // 注销账号：同样拨客服电话，这次已允许拨号
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(settings.findViewById(R.id.tv_layout_account));
        assertTrue(texts(dialog()).contains("是否联系客服注销账号? 客服热线: 400-555-0100"));
        click(dialog(), "确定");
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI carries the hotline digits without the dashes shown in the dialog.
        assertEquals("tel:4005550100", call.getDataString());
    }

    @Test
    public void showsThePrivacyPolicyAndOpensNotificationSettings() throws Exception {
        MineItemDetailyActivity settings = settings();
        tap(settings.findViewById(R.id.tv_agreement));
        String shown = texts(dialog());
        // The policy dialog must begin with its title line and hold more than 50 characters in
        // all.
        assertTrue(shown, shown.startsWith("隐私政策\n"));
        assertTrue(shown, shown.length() > 50);

        click(settings.getWindow().getDecorView(), "通知设置");
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // The notification-settings intent must carry this app's package name in the APP_PACKAGE
        // extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", intent.getAction());
        assertEquals(app().getPackageName(), intent.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }
}
