/*
 * Reports only the answer time of a task: studentTaskId and answerTime go as form pairs to
 * HttpUrlManager.submitTaskAnswerTimeUrl, and parseResponse leaves the ApiResponse without data.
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
 * 提交作业作答时间
 */
public class SubmitTaskTimeRequest extends AsyncHttpRequest {
    /**
     * 作业ID
     */
    public String studentTaskId;

    /**
     * 作答时间
     */
    public String answerTime;

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // answerTime is sent as whatever text the caller supplied; no conversion or default is
        // applied.
        params.add(new BasicNameValuePair("studentTaskId", studentTaskId));
        params.add(new BasicNameValuePair("answerTime", answerTime));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.submitTaskAnswerTimeUrl;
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
