/*
 * Fetches submit-answer count data for one student task and maps the info object onto
 * SubmitAnswerCountInfo. parseResponse writes a log line before it parses. The getter lets a
 * caller read back which task the request was built for.
 */
package com.dradenor.app.api.http.request.task;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dradenor.app.api.data.task.answer.SubmitAnswerCountInfo;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSubmitAnswerCountRequest extends AsyncHttpRequest {

    public String studentTaskId;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getSubmitAnswerCount;
    }

    /**
     * Needed because the log tag below is longer than the 23 characters Android lint checks tag
     * length against.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // Runs before setData, so it logs whatever data the response already carried, together
        // with the raw JSON text.
        Log.i("GetSubmitAnswerCountRequest", response.getData() + jsonResponse.toString() + "11111111111");
        // getJSONObject throws when info is absent or null, so unlike the answer-sheet requests
        // this parser has no path that leaves the data unset.
        response.setData(new GsonUtils().analysisInfo(jsonResponse.getJSONObject("info"), SubmitAnswerCountInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postData) {
        postData.add(new BasicNameValuePair("studentTaskId", studentTaskId));
    }

    public String getStudentTaskId() {
        return studentTaskId;
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
