/*
 * Checks one sign-in cycle against the stub server: a login with number and password, an
 * auto-login that reuses what the first login stored locally, and a refused login whose reason
 * comes back as the response message rather than as an exception.
 */
package com.dradenor.app.api.http.request.loginregister;

import static com.dradenor.app.LoginHelper.send;
import static org.junit.Assert.assertEquals;

import com.dradenor.app.AppTestRunner;
import com.dradenor.app.api.data.loginregister.UserInfo;
import com.dradenor.app.api.utils.LoadStore;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.api.ApiResponse;

@RunWith(AppTestRunner.class)
public class LoginRequestTest {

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
        // The local store keeps the password taken from the server's answer, so it is compared
        // with user.getPassword() and not with the typed value.
        assertEquals(user.getPassword(), LoadStore.getInstances().getPwd());

        LoginRequest auto = new LoginRequest();
        // Only the auto-login flag is set, with no number or password. The request must still come
        // back as the same student, using what the first login saved.
        auto.setLogin(true);
        assertEquals("20230001", ((UserInfo) send(auto).getData()).getStudentNo());

        // The first request is reused with only the password changed.
        login.setPassword("wrong");
        ApiResponse refused = send(login);
        assertEquals("学号或密码错误", refused.getMessage());
    }
}
