package com.dradenor.app.api.http.request.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dradenor.app.api.data.loginregister.UserInfo;
import com.dradenor.app.api.utils.LoadStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiCallback;
import app.api.ApiResponse;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {

    static {
        // before HttpUrlManager loads: its endpoints keep the host they were built with
        System.setProperty("app.host", StubServer.start());
    }

    /** 登录：答复里的用户存入本地；自动登录再发服务端上次返回的密码，同样通过 */
    @Test
    public void signInAnswerIsStoredAndAutoLoginResendsIt() throws Exception {
        LoginRequest login = new LoginRequest();
        login.setStudentNo("20230001");
        login.setPassword("123456");
        UserInfo user = (UserInfo) send(login).getData();
        assertEquals("1", user.getId());
        assertEquals("1", user.getClassId());
        assertEquals("1", LoadStore.getInstances().getUid());
        assertEquals(user.getPassword(), LoadStore.getInstances().getPwd());

        LoginRequest auto = new LoginRequest();
        auto.setLogin(true);
        assertEquals("20230001", ((UserInfo) send(auto).getData()).getStudentNo());

        login.setPassword("wrong");
        ApiResponse refused = send(login);
        assertEquals("学号或密码错误", refused.getMessage());
    }

    private static ApiResponse send(LoginRequest request) throws InterruptedException {
        final ApiResponse[] result = new ApiResponse[1];
        request.setOnResponseListener(new ApiCallback() {
            @Override
            public void onStart(ApiResponse response) {
            }

            @Override
            public void onFailure(ApiResponse response) {
                result[0] = response;
            }

            @Override
            public void onSuccess(ApiResponse response) {
                result[0] = response;
            }
        });
        request.executePost();
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", result[0]);
        return result[0];
    }
}
