/*
 * Sends no form fields to its endpoint. It turns the reply's "info" object into one
 * VipSubjectResponse without any check.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.VipSubjectResponse;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoDetialRequest extends AsyncHttpRequest {
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.GET_VIDEO_DETAIL;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Nothing is appended, so the request carries no uid.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        // Throws JSONException when info is absent or not an object, since no check comes before
        // getJSONObject.
        apiResponse.setData(new GsonUtils().analysisInfo(jsonObject.getJSONObject("info"), VipSubjectResponse.class));
    }
}
