/*
 * Steps through the first-login binding flow on the stub server: phone binding, then email
 * binding, then the main screen, plus the skip button in each title bar. The local click helper
 * resets toasts, clicks, and steps the main looper until a toast or a started activity appears, so
 * either kind of outcome returns promptly. Sent codes are read back from the store's codes map,
 * keyed by the phone number or email address, and the bound values are checked on store student
 * "3".
 */
package com.dradenor.app.ui.loginregister;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;
import com.dradenor.app.ui.mainac.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * 首次登录绑定（没有按钮通向它，按其intent打开）：绑定手机 → 绑定邮箱 → 主页；
 * 未填验证码、验证码错误都停在原处；标题栏的“跳过”一样往下走。
 */
@RunWith(AppTestRunner.class)
public class BindPhoneActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** 点一下，步进主线程直到出现提示或启动了下一个界面 */
    private String click(View view) throws InterruptedException {
        // With the previous toast cleared, a null result means this click produced none; the loop
        // gives up after 200 rounds of 25 ms, about five seconds.
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bindsPhoneThenEmailThenOpensMain() throws Exception {
        LoginHelper.login("20230003", "abc123");
        BindPhoneActivity phone = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        phone.accountTv.setText("13900000003");
        assertEquals("验证码已发送至手机", click(phone.getCodeTv));
        String code = StubServer.store().codes.get("13900000003");
        // A blank code is refused locally; the wrong code is picked so it cannot equal the real
        // one, 000001 when the real code is 000000, so only the server can reject it.
        phone.codeTv.setText(" ");
        assertEquals("请输入验证码", click(phone.confirm));
        phone.codeTv.setText(code.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", click(phone.confirm));
        phone.codeTv.setText(code);
        // A successful confirm is checked through the stored phone and the next started activity
        // rather than a toast.
        click(phone.confirm);
        assertEquals("13900000003", StubServer.store().students.get("3").phone);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BindEmailActivity.class.getName(), next.getComponent().getClassName());
        // The email screen is built from the recorded intent so it receives whatever extras the
        // phone screen passed.
        BindEmailActivity email = Robolectric.buildActivity(BindEmailActivity.class, next).setup().get();
        email.accountTv.setText("wangwu@school.example");
        assertEquals("验证码已发送至邮箱", click(email.getCodeTv));
        email.codeTv.setText(StubServer.store().codes.get("wangwu@school.example"));
        click(email.confirm);
        assertEquals("wangwu@school.example", StubServer.store().students.get("3").email);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipsBothFromTheTitleBar() throws Exception {
        LoginHelper.login("20230003", "abc123");
        BindPhoneActivity phone = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // Skip on the phone screen moves on to email binding without a code, and skip there opens
        // the main screen.
        click(phone.navigationView.findViewById(R.id.right_btn));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BindEmailActivity.class.getName(), next.getComponent().getClassName());
        BindEmailActivity email = Robolectric.buildActivity(BindEmailActivity.class, next).setup().get();
        click(email.navigationView.findViewById(R.id.right_btn));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
