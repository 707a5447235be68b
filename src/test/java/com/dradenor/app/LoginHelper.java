/*
 * Test helpers that send app requests to the stub backend and wait for their answers. send and
 * awaitRequests block the test thread by polling, idling the main Looper between short sleeps so
 * callbacks posted there run. login builds on send and copies the user's grade type and class into
 * LoadStore. awaitRequests watches Volley's own set of current requests instead of waiting for a
 * callback.
 */
package com.dradenor.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Set;

import org.robolectric.util.ReflectionHelpers;

import app.api.volley.VolleyManager;

import com.android.volley.Request;

import com.dradenor.app.api.data.loginregister.UserInfo;
import com.dradenor.app.api.http.request.loginregister.LoginRequest;
import com.dradenor.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiCallback;
import app.api.ApiResponse;

/**
 * 测试共用：向替身服务发请求并等应答；以种子学生登录（与AppTestRunner一起用）。
 */
public class LoginHelper {

    /** 发出请求，步进主线程Looper直到回调到达，返回成功或失败的应答 */
    public static ApiResponse send(AsyncHttpRequest request) throws InterruptedException {
        // A one-element array lets the anonymous callback hand the response back; either success
        // or failure ends the wait.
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
        // Up to 200 rounds of 25 ms, about 5 seconds, before the assertion reports no answer.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", result[0]);
        return result[0];
    }

    /**
     * 等Volley在途的请求都应答完（应答送到主线程后才出队），最多10秒。上一个用例取消掉的不算：
     * 它们的应答随那个用例的主线程消息一起丢了，永远不会出队。
     */
    public static void awaitRequests() throws InterruptedException {
        // Volley's private set of requests that have been added but not yet finished, read by
        // reflection.
        Set<Request<?>> current = ReflectionHelpers.getField(VolleyManager.getInstance().queue, "mCurrentRequests");
        for (int i = 0; i < 400; i++) {
            boolean open = false;
            // The set is locked while it is iterated, because Volley itself changes it under this
            // same lock.
            synchronized (current) {
                for (Request<?> request : current) open |= !request.isCanceled();
            }
            // After 400 rounds of 25 ms the method returns without failing, even if requests are
            // still open.
            if (!open) return;
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** 种子学生张三（20230001 / 123456） */
    public static UserInfo login() throws InterruptedException {
        return login("20230001", "123456");
    }

    /** 登录，并像LoginActivity登录成功时那样存下年级类型和班级 */
    public static UserInfo login(String studentNo, String password) throws InterruptedException {
        LoginRequest request = new LoginRequest();
        request.setStudentNo(studentNo);
        request.setPassword(password);
        ApiResponse response = send(request);
        UserInfo user = (UserInfo) response.getData();
        // On a failed login, the message from the response becomes the assertion text.
        assertNotNull(response.getMessage(), user);
        LoadStore.getInstances().setGradeTypeId(user.getGradeTypeId());
        LoadStore.getInstances().setClassId(user.getClassId());
        return user;
    }
}
