/*
 * Sends a POST with the logged-in user's id to a URL the caller supplies, and marks the reply when
 * it is an empty JSON object.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描
 */

public class ScanRequest extends AsyncHttpRequest{

    /**
     * This starts as "", so setScanUrl must run before sending, or getRequestUrl returns an empty
     * address.
     */
    public String scanUrl = "";

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return scanUrl;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json) throws JSONException {
        // Only an object with no keys, which prints as exactly "{}", sets the data "10001". Any
        // other reply leaves setData uncalled.
        if (json.toString().equals("{}"))
            response.setData("10001");
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("sid", LoadStore.getInstances().getUid()));
    }

    public String getScanUrl() {
        return scanUrl;
    }

    public void setScanUrl(String scanUrl) {
        this.scanUrl = scanUrl;
    }
}
