/*
 * Retrieves a task's text note by studentTaskId. It matches DocTaskAnalysisRequest field for field
 * and differs only in the URL it posts to.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机客户端-获取文本笔记接口
 */
public class DocTaskRequest extends AsyncHttpRequest {

    public String studentTaskId;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getDocTaskUrl;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // A missing info becomes an empty string, so callers get a String back and can test it
        // with isEmpty instead of checking for null.
        response.setData(jsonResponse.optString("info"));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postData) {
        postData.add(new BasicNameValuePair("studentTaskId", studentTaskId));
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
