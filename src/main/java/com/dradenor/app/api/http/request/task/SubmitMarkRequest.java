/*
 * Submits a whole task's marking by sending only its studentTaskId to
 * HttpUrlManager.submitMarkUrl; the reply is not parsed into data.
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
 * 提交整个作业
 */
public class SubmitMarkRequest extends AsyncHttpRequest {

    /**
     * 作业ID
     */
    public String studentTaskId = "";

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // studentTaskId defaults to "", so an empty value is sent if setStudentTaskId is never
        // called; a null passed to the setter is sent as null.
        params.add(new BasicNameValuePair("studentTaskId", studentTaskId));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.submitMarkUrl;
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject response) throws JSONException {

    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }
}
