/*
 * Loads one detail record. The caller sets an id, and the form posts that id together with the
 * stored uid. A non-null "info" object in the reply is mapped to a single
 * NoticeMesssageDetailyInfo, which is set as the response data.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.NoticeMesssageDetailyInfo;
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

public class GetNoticeMesageDetailyRequest extends AsyncHttpRequest {

    /**
     * Defaults to 0 when setId is never called, and is then posted as "0".
     */
    public int id;

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {

        return HttpUrlManager.URL_GET_MESSAGE_DETAILY_LIST;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("id", String.valueOf(id)));
        list.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));

    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("info")) {
            // getJSONObject throws JSONException if info is present but is not an object, for
            // instance when it is an array.
            apiResponse.setData(new GsonUtils().analysisInfo(jsonObject.getJSONObject("info"), NoticeMesssageDetailyInfo.class));
        }
    }
}
