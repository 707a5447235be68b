/*
 * Posts only the stored uid. When the reply holds a non-null "info" value, that value becomes the
 * response data without any conversion, so its type is whatever the JSON holds.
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

public class GetNewMesssageRequest extends AsyncHttpRequest {
    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_NEW_MESSAGE;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("info")) {

            // opt returns the raw org.json value, for example an Integer, a String or a
            // JSONObject, so callers must cast it according to the reply's shape.
            apiResponse.setData(jsonObject.opt("info"));
        }
    }
}
