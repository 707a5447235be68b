/*
 * Posts the stored uid as "studentId" and reads "isPlayable" from the reply's "info" object. When
 * the flag is true, a PlayableInfo is parsed from that same object; when it is false, the response
 * data is Boolean false.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.PlayableInfo;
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

public class GetVideoTimeRequest extends AsyncHttpRequest {
    @Override
    public String getRequestUrl() {
        return HttpUrlManager.GET_VIDEO_TIME;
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
        // The info object is read twice, once here and again for the mapping. getBoolean throws
        // JSONException when the flag is absent or cannot be read as a boolean.
        boolean isPlayable = jsonObject.getJSONObject("info").getBoolean("isPlayable");
        if (isPlayable) {
            apiResponse.setData(new GsonUtils().analysisInfo(jsonObject.getJSONObject("info"), PlayableInfo.class));
        } else {
            // The data is then Boolean false, so callers must check its type before casting it to
            // PlayableInfo.
            apiResponse.setData(isPlayable);
        }
    }
}
