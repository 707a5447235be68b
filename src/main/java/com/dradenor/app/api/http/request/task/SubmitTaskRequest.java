/*
 * Submits a task together with the time spent answering it. Both values are strings passed
 * straight into form pairs for HttpUrlManager.submitTaskUrl, and the reply is ignored.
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
 * 提交作业
 */
public class SubmitTaskRequest extends AsyncHttpRequest {

    /**
     * 作业ID
     */
    public String studentTaskId;

    /**
     * 答题时间
     */
    public String answerTime;

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // Sends the same two keys as SubmitTaskTimeRequest but to a different endpoint; neither
        // field has a default, so any field left unset is sent as null.
        params.add(new BasicNameValuePair("studentTaskId", studentTaskId));
        params.add(new BasicNameValuePair("answerTime", answerTime));

    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.submitTaskUrl;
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
