/*
 * Base for form POST requests sent through Volley. executePost collects the subclass's parameters
 * into a map, signals onStart and queues a HeadersStringRequest. The response body goes to
 * sendSuccessMessage, which either checks the status envelope and passes dataInfo to parseResponse
 * or passes the whole JSON, then calls onSuccess or onFailure; network errors go to
 * sendFailureMessage. Every ApiResponse comes from newResponse, so requestType and loadMore must
 * be set before executing.
 */
package com.lorvatia.library.api.http;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiResponse;
import app.api.volley.HeadersStringRequest;
import app.api.volley.VolleyManager;
import app.util.log.AppLogger;

/**
 * 网络请求父类：以表单POST提交setRequestPostValue的参数，
 * 统一解析{status, msg, dataInfo}（status为10001表示成功），结果在主线程回调ApiCallback
 */
public abstract class AsyncHttpRequest {

    /**
     * 统一解析时表示成功的状态码
     */
    public static final int STATUS_SUCCESS = 10001;

    /**
     * The log tag is the simple name of the runtime subclass.
     */
    public AppLogger logger = new AppLogger(getClass().getSimpleName());

    /**
     * May be null; every callback call below checks for that first.
     */
    public ApiCallback callback;
    /**
     * 请求类型，回调时放在ApiResponse.length里
     */
    public int requestType;
    /**
     * 是否加载更多，回调时放在ApiResponse.finished里
     */
    public boolean loadMore;

    public abstract String getRequestUrl();

    public abstract void setRequestPostValue(List<NameValuePair> nameValuePairs);

    public abstract void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException;

    /**
     * true：按{status, msg, dataInfo}统一解析，把dataInfo交给parseResponse；false：把整个返回交给parseResponse
     */
    public abstract boolean getUnifiedAnalyticalStandard();

    public void setOnResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void executePost() {
        executePost(false);
    }

    /**
     * @param isDebug 为true时打印请求地址和参数
     */
    public void executePost(boolean isDebug) {
        // Parameters are gathered fresh on each call, so setRequestPostValue can read the
        // subclass's current state.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        setRequestPostValue(nameValuePairs);
        // Volley不接受null值，null按空串提交
        Map<String, String> params = new HashMap<>();
        for (NameValuePair pair : nameValuePairs) {
            // A repeated name keeps only its last value, because the map overwrites it.
            params.put(pair.getName(), pair.getValue() == null ? "" : pair.getValue());
        }
        if (isDebug) {
            logger.log(getRequestUrl() + " " + params);
        }
        if (callback != null) {
            // onStart gets a response that carries only requestType and loadMore.
            callback.onStart(newResponse());
        }
        VolleyManager.getInstance().addRequest(new HeadersStringRequest(Request.Method.POST, getRequestUrl(), params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        sendSuccessMessage(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        logger.log("AsyncHttpRequest Error : " + error);
                        sendFailureMessage();
                    }
                }));
    }

    /**
     * 解析返回内容并回调onSuccess或onFailure
     */
    public void sendSuccessMessage(String body) {
        ApiResponse response = newResponse();
        response.setUrl(body);
        try {
            JSONObject json = new JSONObject(body);
            if (getUnifiedAnalyticalStandard()) {
                // A missing status reads as 0 and so counts as failure; msg is put on the response
                // in both branches.
                int status = json.optInt("status");
                response.setCode(status);
                // On failure, dataInfo is not parsed; status 10002, for example, gives onFailure
                // with the server's msg.
                if (status != STATUS_SUCCESS) {
                    response.setMessage(json.optString("msg"));
                    if (callback != null) callback.onFailure(response);
                    return;
                }
                response.setMessage(json.optString("msg"));
                // getJSONObject throws when dataInfo is missing or not an object. That lands in
                // the catch below and reports failure even though status was 10001.
                parseResponse(response, json.getJSONObject("dataInfo"));
            } else {
                parseResponse(response, json);
            }
        } catch (JSONException e) {
            logger.log("AsyncHttpRequest Error : " + e.getMessage());
            // Any message taken from the envelope is cleared before failure is reported.
            response.setMessage(null);
            if (callback != null) callback.onFailure(response);
            return;
        }
        // Reached only when nothing threw, so success is marked after parseResponse has filled in
        // the response.
        response.setSuccess(true);
        if (callback != null) callback.onSuccess(response);
    }

    /**
     * 网络错误：回调onFailure，message为空时ApiResponse给出默认提示
     */
    public void sendFailureMessage() {
        if (callback != null) callback.onFailure(newResponse());
    }

    protected ApiResponse newResponse() {
        // Called for onStart and again for each outcome, so every callback sees the requestType
        // and loadMore values current at that moment.
        ApiResponse response = new ApiResponse();
        response.setLength(requestType);
        response.setFinished(loadMore);
        return response;
    }
}
