/*
 * Submits a whole task in one step, with the time taken and the answer images. The three string
 * fields are sent under their own names to HttpUrlManager.submitFastTask, and the reply is not
 * parsed. The getters return exactly what the setters stored.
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

public class SubmitFastTaskRequest extends AsyncHttpRequest {

    public String studentTaskId;
    public String answerTime;//答题耗时
    public String answerImages;//答案图片

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setAnswerImages(String answerImages) {
        this.answerImages = answerImages;
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    public String getStudentTaskId() {
        return studentTaskId;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getAnswerImages() {
        return answerImages;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // Values go out unchanged, so null fields are sent as pairs with null values, unlike
        // SubmitQuestionRequest, which turns an empty answer into "".
        params.add(new BasicNameValuePair("studentTaskId", studentTaskId));
        params.add(new BasicNameValuePair("answerTime", answerTime));
        params.add(new BasicNameValuePair("answerImages", answerImages));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.submitFastTask;
    }

    /**
     * parseResponse is empty, so this call leaves no data on the ApiResponse.
     */
    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject response) throws JSONException {

    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
