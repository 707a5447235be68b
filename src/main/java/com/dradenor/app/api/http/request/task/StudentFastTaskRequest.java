/*
 * Loads a student's fast-task details by studentTaskId and maps the info object onto
 * StudentFastTaskInfo. The task id is the only POST parameter, and its getter reads back the value
 * that was set.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.data.task.StudentFastTaskInfo;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentFastTaskRequest extends AsyncHttpRequest {

    public String studentTaskId;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getStudentFastTask;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // getJSONObject makes a missing, null or non-object info throw JSONException, instead of
        // leaving the data unset as the isNull-guarded parsers do.
        response.setData(new GsonUtils().analysisInfo(jsonResponse.getJSONObject("info"), StudentFastTaskInfo.class));
    }

    public String getStudentTaskId() {
        return studentTaskId;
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
