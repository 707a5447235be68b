/*
 * Submits several answers for one student task in a single POST, sending the task id and one
 * answer string whose format the caller builds; no data is parsed from the reply.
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

/**
 * 手机客户端-批量提交题目接口
 */
public class BatchSubmitQuestionRequest extends AsyncHttpRequest {

    /**
     * Starts empty, so the studentTaskId parameter is posted as an empty string when no id was
     * set.
     */
    public String studentTaskId = "";
    public String answer;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.batchSubmitQuestionUrl;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {

    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postData) {
        postData.add(new BasicNameValuePair("studentTaskId", studentTaskId));
        // TextUtils.isEmpty covers both null and "", so an answer that was never set is posted as
        // an empty string, never as null.
        postData.add(new BasicNameValuePair("answer", TextUtils.isEmpty(answer) ? "" : answer));
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
