/*
 * Posts a single fixed field, "type" set to "1". A non-null "info" object in the reply is mapped
 * onto an AppVersionInfo.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.AppVersionInfo;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVersionRequest extends AsyncHttpRequest {
    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_APP_VERSION;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        // The value never changes and reads no user state, so no uid is sent with this request.
        list.add(new BasicNameValuePair("type", "1"));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        // A missing or JSON null info leaves the response data unset.
        if (!jsonObject.isNull("info")) {
            apiResponse.setData(new GsonUtils().analysisInfo(jsonObject.getJSONObject("info"), AppVersionInfo.class));
        }
    }
}
