/*
 * Saves the current user's profile. The stored uid is posted as "id", together with a logo path
 * and two name-and-phone pairs, all taken from the fields at send time. The reply is never parsed,
 * so this request puts no data on the response.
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

public class SaveUserInfoRequest extends AsyncHttpRequest {
    public String logoPath;
    public String patriarchName1;
    public String patriarchPhone1;
    public String patriarchName2;
    public String patriarchPhone2;

    /**
     * Every field starts as an empty string, so any field the caller does not set is still posted
     * as "" rather than null. As a result the form always holds all six keys, in the order they
     * are appended below.
     */
    public SaveUserInfoRequest() {
        logoPath = "";
        patriarchName1 = "";
        patriarchPhone1 = "";
        patriarchName2 = "";
        patriarchPhone2 = "";
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setPatriarchName1(String patriarchName1) {
        this.patriarchName1 = patriarchName1;
    }

    public void setPatriarchPhone1(String patriarchPhone1) {
        this.patriarchPhone1 = patriarchPhone1;
    }

    public void setPatriarchName2(String patriarchName2) {
        this.patriarchName2 = patriarchName2;
    }

    public void setPatriarchPhone2(String patriarchPhone2) {
        this.patriarchPhone2 = patriarchPhone2;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_SAVE_USERINFO;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        // The id comes from LoadStore, not from a field, so no setter can change it.
        list.add(new BasicNameValuePair("id", LoadStore.getInstances().getUid()));
        list.add(new BasicNameValuePair("logoPath", logoPath));
        list.add(new BasicNameValuePair("patriarchName1", patriarchName1));
        list.add(new BasicNameValuePair("patriarchPhone1", patriarchPhone1));
        list.add(new BasicNameValuePair("patriarchName2", patriarchName2));
        list.add(new BasicNameValuePair("patriarchPhone2", patriarchPhone2));
    }

    /**
     * The body is empty: setData is never called, whatever the reply contains.
     */
    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
    }
}
