/*
 * Posts one marked image for a student answer: studentAnswerId, the int index and imageUrl are
 * sent as form pairs to HttpUrlManager.getStudentMarkSaveMark. The reply is only logged, so no
 * data is placed on the ApiResponse.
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

public class StudentSaveMarkRequest extends AsyncHttpRequest {

    public String studentAnswerId;

    /**
     * index is a primitive int, so if it is never set it is sent as "0".
     */
    public int index;
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("studentAnswerId", studentAnswerId));
        // String.valueOf turns the int into text, so index 3 is sent as "3".
        params.add(new BasicNameValuePair("index", String.valueOf(index)));
        params.add(new BasicNameValuePair("imageUrl", imageUrl));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getStudentMarkSaveMark;
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject response) throws JSONException {
        // Logs the ApiResponse text followed directly by the raw JSON with no separator; setData
        // is not called.
        logger.log(apiResponse.toString() + response.toString());
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    public void setStudentAnswerId(String studentAnswerId) {
        this.studentAnswerId = studentAnswerId;
    }
}
