/*
 * Fetches the details of one ebook by its numeric id and parses the "info" object into an
 * EbookDetaiyInfo. Unlike most requests in this package, it sends no student id, only ebookId.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.EbookDetaiyInfo;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子书详情
 * */
public class GetEbookDetailyRequest extends AsyncHttpRequest {
    /**
     * Defaults to 0 if setEbookId is never called; 0 is then posted as "0".
     */
    public int ebookId;

    public void setEbookId(int ebookId) {
        this.ebookId = ebookId;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_EBOOK_DETAILY;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
        // When "info" is absent or null the response keeps no data, so callers must handle a
        // result with nothing set.
        if (!json.isNull("info")){
            response.setData((new GsonUtils<EbookDetaiyInfo>()).analysisInfo(json.getJSONObject("info"), EbookDetaiyInfo.class));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        values.add(new BasicNameValuePair("ebookId", String.valueOf(ebookId)));
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

}
