/*
 * Saves annotation images for one student answer of a fast task. It posts the answer id and an
 * imageUrls string whose format the caller builds, and stores the reply's info value as the
 * response data.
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

public class SaveAnnotationFastTaskRequest extends AsyncHttpRequest {
    public String studentAnswerId;
    public String imageUrls;

    public String getImageUrls() {
        return imageUrls;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.saveAnnotationFastTask;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // get throws JSONException when info is absent, and the value is stored untyped, so a
        // caller has to cast it to whatever JSON type the server sent.
        response.setData(jsonResponse.get("info"));
    }

    public String getStudentAnswerId() {
        return studentAnswerId;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postData) {
        postData.add(new BasicNameValuePair("studentAnswerId", studentAnswerId));
        postData.add(new BasicNameValuePair("imageUrls", imageUrls));
    }

    public void setStudentAnswerId(String studentAnswerId) {
        this.studentAnswerId = studentAnswerId;
    }

    /**
     * Returns false, while every other request in this document returns true.
     */
    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return false;
    }
}
