/*
 * Opens the forgot-password screen through the login page's link, checks each refusal, then makes
 * a successful reset and logs in with the new password. The click helper waits only for a toast,
 * because every outcome tested here, local or from the stub server, shows one.
 */
package com.dradenor.app.ui.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;
import com.dradenor.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * 忘记密码：从登录页进入，用手机收到的验证码重设密码，之后可用新密码登录；两次密码不一致、
 * 未填验证码、验证码错误都不改密码。
 */
@RunWith(AppTestRunner.class)
public class ForgetPasswordActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** 点一下，步进主线程直到出现提示（本地检查立即提示，请求等替身服务应答） */
    private static String click(View view) throws InterruptedException {
        // Resets toasts, clicks and idles, then keeps stepping for up to 200 rounds of 25 ms until
        // a toast appears; null means none did.
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resetsThePasswordWithTheCodeSentToThePhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_tv).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();

        forget.accountTv.setText("13800000001");
        assertEquals("验证码已发送成功", click(forget.getCodeTv));
        // Once the code is sent, the get-code button is no longer clickable.
        assertFalse(forget.getCodeTv.isClickable());
        String code = StubServer.store().codes.get("13800000001");

        forget.passwordTv.setText("654321");
        forget.rePasswordTv.setText("654320");
        forget.codeTv.setText(code);
        // A mismatched confirmation is refused even when the code is right.
        assertEquals("两次输入的密码不一致", click(forget.confirm));
        forget.rePasswordTv.setText("654321");
        forget.codeTv.setText(" ");
        assertEquals("请输入验证码", click(forget.confirm));
        // The wrong code is chosen so it cannot equal the real one.
        forget.codeTv.setText(code.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", click(forget.confirm));

        forget.codeTv.setText(code);
        assertEquals("密码设置成功", click(forget.confirm));
        // Success finishes the screen, and logging in as 20230001 with 654321 then uses the new
        // password.
        assertTrue(forget.isFinishing());
        LoginHelper.login("20230001", "654321");
    }
}
