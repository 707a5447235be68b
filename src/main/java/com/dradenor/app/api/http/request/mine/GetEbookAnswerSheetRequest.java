/*
 * Loads the answer sheet for one directory of an ebook for the logged-in student and parses the
 * "info" object into an AnswerSheetInfo. ebookId and directoryId are kept as strings and posted
 * unchanged, so they have to be set before the post values are collected. The student id is taken
 * from LoadStore at that same moment.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.task.answer.AnswerSheetInfo;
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

public class GetEbookAnswerSheetRequest extends AsyncHttpRequest {
    public String ebookId;
    public String directoryId;

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        values.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        values.add(new BasicNameValuePair("ebookId", ebookId));
        values.add(new BasicNameValuePair("directoryId", directoryId));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_EBOOK_SHEET;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
        // The guard skips parsing when "info" is missing or JSON null, so the response then has no
        // data; a present value that is not an object makes getJSONObject throw JSONException.
        if(!json.isNull("info")){
            response.setData((new GsonUtils<AnswerSheetInfo>()).analysisInfo(json.getJSONObject("info"), AnswerSheetInfo.class));
        }
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
