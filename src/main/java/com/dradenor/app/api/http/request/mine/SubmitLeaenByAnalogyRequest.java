/*
 * Posts a single id to URL_SUBMIT_LEARN_BY_ANALOGY and ignores the reply body.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交举一反三
 *
 */

public class SubmitLeaenByAnalogyRequest extends AsyncHttpRequest{

    /**
     * This defaults to "", which is the value sent when setId is not called.
     */
    public String id = "";

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_SUBMIT_LEARN_BY_ANALOGY;
    }

    /**
     * The method body is empty, so no data reaches ApiResponse from this class.
     */
    @Override
    public void parseResponse(ApiResponse response, JSONObject json) throws JSONException {

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // Unlike the other submit requests here, this adds no student id; only this id is sent.
        params.add(new BasicNameValuePair("id", id));
    }

    public void setId(String id) {
        this.id = id;
    }
}
