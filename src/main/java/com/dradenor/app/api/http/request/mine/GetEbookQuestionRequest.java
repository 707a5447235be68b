/*
 * Fetches a single question from an ebook directory for the logged-in student and parses the
 * "info" object into a QuestionInfo. ebookId and quesId are ints posted as decimal strings, while
 * directoryId is stored as a string and can be set from either a string or an int. Unlike the
 * other ebook requests here, parseResponse has no isNull guard, so the response always receives
 * whatever analysisInfo returns.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.task.answer.QuestionInfo;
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

public class GetEbookQuestionRequest extends AsyncHttpRequest {
    public int ebookId;
    public int quesId;
    /**
     * Kept as a String so that both setDirectoryId overloads can fill it; it stays null if neither
     * is called and is then posted as a null value.
     */
    public String directoryId;

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    /**
     * Converts the int form to a string, so 12 becomes "12" and both overloads post the same
     * value.
     */
    public void setDirectoryId(int directoryId) {
        this.directoryId = String.valueOf(directoryId);
    }

    public void setEbookId(int ebookId) {
        this.ebookId = ebookId;
    }

    public void setQuesId(int quesId) {
        this.quesId = quesId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        values.add(new BasicNameValuePair("ebookId", String.valueOf(ebookId)));
        values.add(new BasicNameValuePair("quesId", String.valueOf(quesId)));
        values.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        values.add(new BasicNameValuePair("directoryId", directoryId));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_EBOOK_DIRECTORY_QUESTION;
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json) throws JSONException {
        // optJSONObject yields null instead of throwing when "info" is missing or is not an
        // object, and that null goes straight to analysisInfo.
        GsonUtils utils = new GsonUtils<>();
        response.setData((QuestionInfo) utils.analysisInfo(json.optJSONObject("info"),
                QuestionInfo.class));
    }
}
