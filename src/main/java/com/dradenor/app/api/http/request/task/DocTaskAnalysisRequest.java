/*
 * Fetches the analysis document for one student task and returns the info field as a plain string
 * instead of mapping it onto a model class.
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

public class DocTaskAnalysisRequest extends AsyncHttpRequest {

    public String studentTaskId;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getDocTaskAnalysisUrl;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // optString yields an empty string when info is absent, so a missing key raises no
        // JSONException here.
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
