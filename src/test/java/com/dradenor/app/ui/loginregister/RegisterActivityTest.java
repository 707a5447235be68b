/*
 * Walks RegisterActivity through one registration against StubServer. Once the area, school, grade
 * and subject pickers have filled, the test presses submit again and again, fixing one more field
 * each time, and checks the validation toast each press shows. A successful submit shows an
 * AlertDialog. After it closes, the test tries the new phone number and password with LoginHelper
 * and then by opening LoginActivity, which should complete the chat login.
 */
package com.dradenor.app.ui.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.LoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubServer;

/**
 * 注册（没有按钮通向它，按其intent打开）：地区→学校→年级→科目逐级带出，逐项检查输入，
 * 选“其他学校”须填校名；注册成功显示服务端消息，之后可用手机号和密码登录。
 */
@RunWith(AppTestRunner.class)
public class RegisterActivityTest {

    /** 点一下，步进主线程直到出现提示（本地检查立即提示，请求等替身服务应答） */
    private static String click(View view) throws InterruptedException {
        // Resetting first makes a null latest toast mean "nothing new yet", so the wait below ends
        // only on the toast caused by this click.
        ShadowToast.reset();
        view.performClick();
        // One idle right after the click catches checks that toast at once; the loop covers
        // replies from StubServer, for at most 200 × 25 ms.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registersWithAreaSchoolGradeAndSubject() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Advancing the looper clock three seconds runs any posted delayed work; the loop then
        // waits up to about five seconds for getGradeInfoList to fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 200 && register.getGradeInfoList.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("东城区", register.areaSpinner.getText().toString());
        assertEquals("第一中学", register.schoolSpinner.getText().toString());
        assertEquals("七年级", register.gradeSpinner.getText().toString());
        assertEquals("初中数学", register.subjectSpinner.getText().toString());

        View submit = register.findViewById(com.dradenor.app.R.id.btn_register);
        assertEquals("请输入手机号码", click(submit));
        register.etPhone.setText("13900000009");
        assertEquals("请输入验证码", click(submit));
        assertEquals("验证码已发送至手机", click(register.getCodeTv));
        // The code is read from StubServer's record of codes sent per phone, so it exists only
        // after the get-code click above.
        register.etIdentifyingCode.setText(StubServer.store().codes.get("13900000009"));
        register.etPwd.setText("abc1234");
        register.etConfirmPwd.setText("abc1235");
        assertEquals("两次输入的密码不一致", click(submit));
        register.etPwd.setText("abc12");
        register.etConfirmPwd.setText("abc12");
        // A five-character password, "abc12", breaks the 6-10 length rule; the seven-character
        // "abc1234" below passes it.
        assertEquals("只能输入长度为6-10位常用标点符号、大小写字母和数字作为密码。", click(submit));
        register.etPwd.setText("abc1234");
        register.etConfirmPwd.setText("abc1234");
        assertEquals("请输入真实姓名", click(submit));
        register.etUserName.setText("Zhao6");
        assertEquals("真实姓名请输入中文或英文", click(submit));
        register.etUserName.setText("赵六");

        // 学校不在列表里：选“其他学校”，须填校名
        register.schoolSpinner.performClick();
        register.schoolSpinner.listPopupWindow.performItemClick(2);
        assertEquals(View.VISIBLE, register.relschoolOther.getVisibility());
        assertEquals("三年级", register.gradeSpinner.getText().toString());
        assertEquals("请输入你的学校的名称", click(submit));
        register.etSchoolOther.setText("星光小学");

        submit.performClick();
        // Success is reported in an AlertDialog, not a toast, so this loop waits on the latest
        // dialog instead of using click.
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("注册成功，请使用学号 13900000009 登录", ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(register.isFinishing());
        assertEquals("赵六", LoginHelper.login("13900000009", "abc1234").getUserName());
        // 登录页用存下的新账号自动登录：聊天也登上了
        ShadowToast.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The "neteaseim" preferences gain an "account" entry once the chat login has run; the
        // loop also stops on any toast, so a failure ends the wait early and its text becomes the
        // assertion message.
        SharedPreferences im = RuntimeEnvironment.getApplication().getSharedPreferences("neteaseim", Context.MODE_PRIVATE);
        for (int i = 0; i < 200 && im.getString("account", null) == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ShadowToast.getTextOfLatestToast(), "s_13900000009", im.getString("account", null));
    }
}
