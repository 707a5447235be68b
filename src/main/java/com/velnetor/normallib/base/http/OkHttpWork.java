/*
 * Singleton wrapper around one OkHttpClient. It sends form POST requests and delivers results on
 * the main thread, where a successful body goes to onResponse and any failure to onFail. Each
 * request carries a caller-chosen tag, and cancel(tag) drops every queued or running call with
 * that tag.
 */
package com.velnetor.normallib.base.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 封装：表单 POST，结果回到主线程；请求以发起的页面为 tag，可按页面取消
 */
public class OkHttpWork {

    private static OkHttpWork instance;
    /**
     * One shared client; connect times out after 15s and read after 30s.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static synchronized OkHttpWork getInstance() {
        if (instance == null) {
            instance = new OkHttpWork();
        }
        return instance;
    }

    public void post(Object tag, String url, Map<String, String> params, final OkHttpModelCallBack<?> callBack) {
        FormBody.Builder body = new FormBody.Builder();
        // Entries with null values are skipped rather than sent; a null params map would throw
        // here.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        // The tag is what cancel() compares against with equals.
        Request request = new Request.Builder().url(url).post(body.build()).tag(tag).build();
        // Callbacks arrive on OkHttp's worker threads, so results are posted to this main-thread
        // Handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A cancelled call reports nothing, so neither onFail nor onResponse fires after
                // cancel().
                if (call.isCanceled()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (call.isCanceled()) {
                    return;
                }
                final String json;
                try {
                    // Reads the body on the worker thread; a read error goes through the same
                    // failure path.
                    json = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // A non-2xx response hands the raw body to onFail instead of parsing it.
                final boolean ok = response.isSuccessful();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.onResponse(json);
                        } else {
                            callBack.onFail(json);
                        }
                    }
                });
            }
        });
    }

    /**
     * 取消以 tag 发起的所有请求
     */
    public void cancel(Object tag) {
        // Checks both queues, because a call may still be waiting or may already be in flight.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
