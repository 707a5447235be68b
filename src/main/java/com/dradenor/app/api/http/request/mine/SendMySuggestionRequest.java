/*
 * Posts the current user's suggestion. The student id is read from LoadStore when the params are
 * built, while type and content come from the setters. The reply body is not parsed.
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

/**
 * 提交我的建议
 *
 */

public class SendMySuggestionRequest extends AsyncHttpRequest{

    public String content = "";
    /**
     * This defaults to 0 and is sent as decimal text, so setType(3) posts "3".
     */
    public int type;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_SEND_MY_SUGGESTION;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * The method body is empty, so this class puts no data into ApiResponse.
     */
    @Override
    public void parseResponse(ApiResponse response, JSONObject json) throws JSONException {

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // The id is looked up each time the params are built, not when the request object is
        // created.
        params.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        params.add(new BasicNameValuePair("content", content));
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
