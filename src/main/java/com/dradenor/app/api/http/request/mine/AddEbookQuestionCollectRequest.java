/*
 * Adds one question to the logged-in student's collection. It posts the LoadStore user id, a fixed
 * type of "5" and the question id set through setQuesId. parseResponse reads nothing, so the
 * response carries no data beyond the request's outcome.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加入收藏
 * */
public class AddEbookQuestionCollectRequest extends AsyncHttpRequest {
     public String quesId;


    @Override
    public String getRequestUrl() {
        return HttpUrlManager.addCollectUrl;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {

    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        values.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        // The type value is the constant "5" on every call, while quesId is sent exactly as last
        // set through setQuesId.
        values.add(new BasicNameValuePair("type", "5"));
        values.add(new BasicNameValuePair("quesId", quesId));
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
