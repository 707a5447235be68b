/*
 * Loads the directory entries of one ebook for the logged-in student and parses the "info" array
 * into a list of EbookDriectoryInfo. ebookId is posted as a string together with the LoadStore
 * user id, which is read when the post values are built.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.EbookDriectoryInfo;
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
 * 电子书目录
 * */
public class GetEbookDriectoryRequest extends AsyncHttpRequest {
    /**
     * Numeric ebook id; it stays 0 if setEbookId is not called, and 0 is then posted as "0".
     */
    public int ebookId;

    public void setEbookId(int ebookId) {
        this.ebookId = ebookId;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_EBOOK_DRIECTORY;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
        // Parsing runs only when "info" is present and non-null; a value that is not an array
        // throws JSONException from getJSONArray.
        if(!json.isNull("info")){
            response.setData((new GsonUtils<EbookDriectoryInfo>()).analysisList(json.getJSONArray("info"), EbookDriectoryInfo.class));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        values.add(new BasicNameValuePair("ebookId", String.valueOf(ebookId)));
        values.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
