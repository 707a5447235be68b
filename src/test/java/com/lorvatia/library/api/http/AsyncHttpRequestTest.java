/*
 * Runs AsyncHttpRequest's POST against a JDK HttpServer on loopback that records the posted form
 * and replies with the JSON each test puts in answer. TestRequest is its own ApiCallback: it
 * supplies the URL and two form fields, lifts info out of the parsed data, and records the
 * callback order. send() starts the request and pumps the main looper until onSuccess or onFailure
 * stores the response in last. The three tests cover a 10001 status, any other status, and an
 * unreachable server.
 */
package com.lorvatia.library.api.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.dradenor.app.AppTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiCallback;
import app.api.ApiResponse;

@RunWith(AppTestRunner.class)
public class AsyncHttpRequestTest {

    /**
     * A fresh server is created before each test and stopped after it.
     */
    private HttpServer server;
    /**
     * Must be set before send(); the handler reads it on the server's thread when the request
     * arrives.
     */
    private String answer;
    /**
     * Written by the handler thread; the test reads it only after the callback has arrived.
     */
    private String postedForm;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole request body is read before replying, so the form is complete in
            // postedForm.
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            postedForm = body.toString("UTF-8");
            // Content-Length must be the UTF-8 byte count, not the character count: "成功" is 2
            // characters but 6 bytes.
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        // The server answers on its own thread, which is why send() has to poll.
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** 10001：dataInfo交给parseResponse，再回调onSuccess；null参数按空串提交 */
    @Test
    public void successEnvelopeIsParsedAndDelivered() throws Exception {
        // Status 10001 is the success case; dataInfo holds the object handed to parseResponse.
        answer = "{\"status\":10001,\"msg\":\"成功\",\"dataInfo\":{\"info\":\"abc\"}}";
        TestRequest request = new TestRequest(url());
        // Request type 7 and the load-more flag are set here only so the test can check that the
        // response carries them back.
        request.setRequestType(7);
        request.setLoadMore(true);
        List<String> calls = send(request);

        assertEquals("[onStart, onSuccess]", calls.toString());
        assertEquals("abc", request.last.getData());
        assertEquals(7, request.last.getRequestType());
        assertTrue(request.last.isLoadMore());
        assertEquals(answer, request.last.getResponseBody());
        // The field arrives URL-encoded as UTF-8 percent escapes.
        assertTrue(postedForm, postedForm.contains("name=%E5%BC%A0%E4%B8%89"));
        // The null value is posted as an empty "empty=" field; it may sit in the middle or at the
        // end because field order is not checked.
        assertTrue(postedForm, postedForm.contains("empty=&") || postedForm.endsWith("empty="));
    }

    /** 其它状态：不解析，onFailure带服务器的msg */
    @Test
    public void otherStatusFailsWithServerMessage() throws Exception {
        // Any status other than 10001 fails: parseResponse is not called, so data stays null, and
        // the server's msg becomes the message.
        answer = "{\"status\":10002,\"msg\":\"学号或密码错误\",\"dataInfo\":{\"info\":\"abc\"}}";
        TestRequest request = new TestRequest(url());
        List<String> calls = send(request);

        assertEquals("[onStart, onFailure]", calls.toString());
        assertEquals("学号或密码错误", request.last.getMessage());
        assertNull(request.last.getData());
    }

    /** 连不上服务器：onFailure带默认提示 */
    @Test
    public void networkErrorFailsWithFallbackText() throws Exception {
        // The URL is taken while the server still runs, so it points at a port that then refuses
        // connections.
        String url = url();
        server.stop(0);
        TestRequest request = new TestRequest(url);
        List<String> calls = send(request);

        assertEquals("[onStart, onFailure]", calls.toString());
        // With no server reply, the failure carries the fixed fallback text instead of a server
        // msg.
        assertEquals("网络错误！!", request.last.getMessage());
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    /**
     * executePost returns at once. The loop waits up to 400 × 25 ms = 10 s, idling the main looper
     * on each pass so callbacks posted there can run. onStart does not set last, so only a final
     * callback ends the loop; without one, the test fails with "no answer".
     */
    private static List<String> send(TestRequest request) throws InterruptedException {
        request.executePost();
        for (int i = 0; i < 400 && request.last == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", request.last);
        return request.calls;
    }

    /** 最小的请求：两个参数，parseResponse取info */
    static class TestRequest extends AsyncHttpRequest implements ApiCallback {
        final String url;
        final List<String> calls = new ArrayList<>();
        ApiResponse last;

        TestRequest(String url) {
            this.url = url;
            setOnResponseListener(this);
        }

        @Override
        public String getRequestUrl() {
            return url;
        }

        @Override
        public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
            nameValuePairs.add(new BasicNameValuePair("name", "张三"));
            // A null value checks how the request encodes a missing parameter.
            nameValuePairs.add(new BasicNameValuePair("empty", null));
        }

        @Override
        public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) {
            // Receives the dataInfo object, as the "abc" assertion shows; optString gives an empty
            // string when info is missing.
            apiResponse.setData(jsonObj.optString("info"));
        }

        @Override
        public boolean getUnifiedAnalyticalStandard() {
            // Returns true in every test here.
            return true;
        }

        @Override
        public void onStart(ApiResponse response) {
            // Only records the call; last stays null, so send() keeps waiting.
            calls.add("onStart");
        }

        @Override
        public void onFailure(ApiResponse response) {
            calls.add("onFailure");
            // Storing the response is what lets send() stop waiting.
            last = response;
        }

        @Override
        public void onSuccess(ApiResponse response) {
            calls.add("onSuccess");
            // Like onFailure, this ends the wait in send().
            last = response;
        }
    }
}
