/*
 * Submits the answer to one question of a task: studentTaskId, quesId, the answer text and the
 * image URLs are posted to HttpUrlManager.submitQuestionUrl, and the reply is not parsed.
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
 * 提交题目答案接口
 */
public class SubmitQuestionRequest extends AsyncHttpRequest {
    /**
     * 作业ID
     */
    public String studentTaskId = "";

    /**
     * 题目ID
     */
    public String quesId;

    /**
     * 作答答案
     */
    public String answer;

    /**
     * 作答图片URL
     */
    public String imgUrls;


    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // studentTaskId starts as "" and is always sent; unlike SubmitErrQuesRequest, there is no
        // fallback to the user id.
        params.add(new BasicNameValuePair("studentTaskId", studentTaskId));
        params.add(new BasicNameValuePair("quesId", quesId));
        // A null or empty answer or imgUrls becomes "", so both keys are always sent with a
        // non-null value; quesId has no such guard.
        params.add(new BasicNameValuePair("answer", TextUtils.isEmpty(answer) ? "" : answer));
        params.add(new BasicNameValuePair("imgUrls", TextUtils.isEmpty(imgUrls) ? "" : imgUrls));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.submitQuestionUrl;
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
