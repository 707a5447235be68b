/*
 * Posts the stored uid under the key "studentId". A non-null "info" array in the reply is
 * converted into a list of ClassListInfo, which is set as the response data.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.classlist.ClassListInfo;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOpeningNpClassRequest extends AsyncHttpRequest {
    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.GET_OPENING_NPCLASS;

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        // The value is the stored uid, but the field name here is "studentId"; other requests post
        // the same value as "uid" or "id".
        list.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("info")) {
            // getJSONArray throws JSONException if info holds an object instead of an array.
            apiResponse.setData(new GsonUtils().analysisList(jsonObject.getJSONArray("info"), ClassListInfo.class));
        }
    }
}
