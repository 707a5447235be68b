/*
 * Asks whether the stored user has usable time, posting the uid as "studentId". The reply's "info"
 * object decides the type of the data. It is a UseableTimeInfo when the isUseable flag is true,
 * and otherwise a plain Boolean false.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.UseableTimeInfo;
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

public class GetUseableTimeRequest extends AsyncHttpRequest {
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.GET_USEABLE_TIME;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        // getBoolean throws JSONException if info or isUseable is missing, or if isUseable cannot
        // be read as a boolean.
        boolean isUseable = jsonObject.getJSONObject("info").getBoolean("isUseable");
        if (isUseable) {
            apiResponse.setData(new GsonUtils().analysisInfo(jsonObject.getJSONObject("info"), UseableTimeInfo.class));
        } else {
            // Here isUseable is always false, so callers must check the data's type before casting
            // it to UseableTimeInfo.
            apiResponse.setData(isUseable);
        }
    }
}
