/*
 * Submits the logged-in student's answers for one ebook directory in a single POST. It combines
 * the LoadStore user id with the answer, ebookId and directoryId set beforehand through the
 * setters. Those setters have to run before the post values are collected, because
 * setRequestPostValue reads the fields at that moment. parseResponse stores no data.
 */
package com.dradenor.app.api.http.request.mine;

import android.text.TextUtils;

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
 * 电子书批量确认答案
 * */
public class BatchSubmitEbookQuestionRequest extends AsyncHttpRequest {

    public String answer;
    public String directoryId;
    public String ebookId;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.batchSubmitEbookQuestionUrl;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {

    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        values.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        // TextUtils.isEmpty is true for both null and "", so an unset answer is posted as an empty
        // string; ebookId and directoryId get no such default and are sent as they stand.
        values.add(new BasicNameValuePair("answer", TextUtils.isEmpty(answer) ? "" : answer));
        values.add(new BasicNameValuePair("ebookId", ebookId));
        values.add(new BasicNameValuePair("directoryId", directoryId));
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
