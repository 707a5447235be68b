/*
 * Posts an add-collect call for one question and reads nothing from the reply. A caller sets type
 * and quesId, and optionally studentTaskId, before the base request calls getRequestUrl and
 * setRequestPostValue. The student id is not stored on the request; it is read from the LoadStore
 * singleton when the body is built.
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

public class AddCollectRequest extends AsyncHttpRequest {

    public String type;
    public String quesId;
    /**
     * Starts as an empty string, so studentTaskId is posted empty rather than unset when the
     * caller never provides one.
     */
    public String studentTaskId = "";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.addCollectUrl;
    }

    /**
     * Left empty, so this parser sets no data on the response.
     */
    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {

    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postData) {
        // The uid posted is whatever LoadStore holds when the body is built, not a value captured
        // when the request was created.
        postData.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        postData.add(new BasicNameValuePair("type", type));
        postData.add(new BasicNameValuePair("quesId", quesId));
        postData.add(new BasicNameValuePair("studentTaskId", studentTaskId));
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
