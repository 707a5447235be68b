/*
 * Fetches the question list for one directory of an ebook and parses the "info" array into a list
 * of EbookDirectoryQuestionInfo. Both numeric ids are posted as strings. No student id is sent, so
 * the request depends only on the two ids.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.EbookDirectoryQuestionInfo;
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
 * 电子书题目列表
 * */
public class GetEbookDirectoryQuestionListRequest extends AsyncHttpRequest {
    public int ebookId;
    public int directoryId;

    public void setDirectoryId(int directoryId) {
        this.directoryId = directoryId;
    }

    public void setEbookId(int ebookId) {
        this.ebookId = ebookId;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_EBOOK_DIRECTORY_QUESTION_LIST;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
        // A missing or null "info" leaves the response data unset, while a present value that is
        // not an array throws JSONException from getJSONArray.
        if(!json.isNull("info")){
            response.setData((new GsonUtils<EbookDirectoryQuestionInfo>()).analysisList(json.getJSONArray("info"), EbookDirectoryQuestionInfo.class));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        // Both ids are int fields that default to 0, so an id that was never set is posted as "0"
        // rather than left out.
        values.add(new BasicNameValuePair("ebookId", String.valueOf(ebookId)));
        values.add(new BasicNameValuePair("directoryId", String.valueOf(directoryId)));
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
