/*
 * Deletes one marking record for a student, identified by markId together with studentAnswerId;
 * both go into the POST body and the reply is not parsed.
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
 * 手机客户端-删除学生批改记录接口
 */
public class StudentDelectMarkRequest extends AsyncHttpRequest {

    public String markId;
    public String studentAnswerId;

    public String getMarkId() {
        return markId;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getStudentMarkDelectMark;
    }

    /**
     * Left empty, so no data is taken from the reply.
     */
    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {

    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postData) {
        // Both keys are always added; an id that was never set is passed as a null value.
        postData.add(new BasicNameValuePair("studentAnswerId", studentAnswerId));
        postData.add(new BasicNameValuePair("markId", markId));
    }

    public void setStudentAnswerId(String studentAnswerId) {
        this.studentAnswerId = studentAnswerId;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
