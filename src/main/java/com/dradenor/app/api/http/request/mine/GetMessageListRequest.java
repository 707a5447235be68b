/*
 * Fetches one page of message-center entries for the logged-in user and parses them into a list of
 * MessageCenterInfo. Unlike the other requests in this package, it reads the list from the "data"
 * key of the reply, not "info". page is an int that defaults to 0, so callers set it before
 * sending to choose a page.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.MessageCenterInfo;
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

public class GetMessageListRequest extends AsyncHttpRequest {
    public int page; // 消息列表页数

    public int getPage() {
        return page;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_MESSAGE_LIST;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
        // If "data" is absent or JSON null the response data stays unset; a present value that is
        // not an array makes getJSONArray throw JSONException.
        if(!json.isNull("data")){
            response.setData((new GsonUtils<MessageCenterInfo>()).analysisList(json.getJSONArray("data"), MessageCenterInfo.class));
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        values.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        // The page number is posted as a decimal string, so a request whose setPage was never
        // called sends "0".
        values.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }


}
