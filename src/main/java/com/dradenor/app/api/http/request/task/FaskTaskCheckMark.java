/*
 * Posts the current student's id from LoadStore and a task id to the check-mark endpoint, and
 * returns the reply's info field as a Boolean.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FaskTaskCheckMark extends AsyncHttpRequest {

    public String studentTaskId;//闪学任务ID
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.checkMark;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // getBoolean accepts a JSON boolean or the strings true and false in any case; any other
        // value, or a missing info, throws JSONException out of parseResponse.
        response.setData(jsonResponse.getBoolean("info"));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postData) {
        // The uid is read when the body is built, so the posted student id follows LoadStore's
        // state at send time.
        postData.add(new BasicNameValuePair("studentId",LoadStore.getInstances().getUid()));
        postData.add(new BasicNameValuePair("studentTaskId",studentTaskId));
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
