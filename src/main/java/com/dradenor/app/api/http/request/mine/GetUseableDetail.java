/*
 * Posts an empty form. It always maps the reply's "info" object onto one VipSubjectResponse and
 * sets that as the response data.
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

public class GetUseableDetail extends AsyncHttpRequest {
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.GET_USEABLE_DETAIL;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * Adds nothing, so the form sent carries no fields, not even the uid.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        // There is no presence check: a missing or non-object info makes getJSONObject throw
        // JSONException.
        apiResponse.setData(new GsonUtils().analysisInfo(jsonObject.getJSONObject("info"), VipSubjectResponse.class));
    }
}
