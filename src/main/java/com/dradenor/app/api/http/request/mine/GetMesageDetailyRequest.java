/*
 * Fetches the detail of one message-center entry by its numeric id for the logged-in user and
 * parses the "info" object into a MesssageDetailyInfo. The id defaults to 0 and is posted as a
 * string along with the LoadStore uid.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.MesssageDetailyInfo;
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

/**
 * 消息中心详情
 * */
public class GetMesageDetailyRequest extends AsyncHttpRequest {
    public int id;

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_MESSAGE_DETAILY_LIST;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
        // Parsing runs only when "info" is present and non-null, so a missing entry leaves the
        // response without data; an "info" value that is not an object throws JSONException.
        if(!json.isNull("info")){
            response.setData((new GsonUtils<MesssageDetailyInfo>()).analysisInfo(json.getJSONObject("info"), MesssageDetailyInfo.class));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        values.add(new BasicNameValuePair("id", String.valueOf(id)));
        // The user field is named "uid" here, as in the ebook and message list requests, rather
        // than "studentId".
        values.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
