/*
 * Sends one marking result for a student answer: the answer id, a numeric mark result, a score and
 * an optional resource path. Callers fill the fields through the setters and the base request
 * builds the POST body from them. Nothing is parsed from the reply; the getters only read the
 * fields back.
 */
package com.dradenor.app.api.http.request.task;

import android.text.TextUtils;

import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkTaskRequest extends AsyncHttpRequest {

    public String resourcePath;
    public String answerId;
    /**
     * An int, so it is never null; if setMarkRes is never called, 0 is posted.
     */
    public int markRes;

    public String getAnswerId() {
        return answerId;
    }

    public int getMarkRes() {
        return markRes;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.markUrl;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getScore() {
        return score;
    }

    public String score;

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setMarkRes(int markRes) {
        this.markRes = markRes;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postData) {
        postData.add(new BasicNameValuePair("answerId", answerId));
        // String.valueOf gives the decimal text of the int, so a markRes of 2 is sent as "2".
        postData.add(new BasicNameValuePair("markRes", String.valueOf(markRes)));
        postData.add(new BasicNameValuePair("score", score));
        // When the path is null or empty, the resourcePath key is left out entirely instead of
        // being posted blank.
        if (!TextUtils.isEmpty(resourcePath)) {
            postData.add(new BasicNameValuePair("resourcePath", resourcePath));
        }
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

}
