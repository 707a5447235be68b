/*
 * Posts one answer to an e-book question. The caller sets the book, directory, question, answer
 * text and image URLs, and the student id is added from LoadStore when the params are built. The
 * reply is not parsed into data.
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
 * 提交电子书题目答案
 *
 */

public class SubmitEbookQuestionAnswerRequest extends AsyncHttpRequest{

    /**
     * All five fields start as "", so any field left unset is posted as an empty value.
     */
    public String ebookId = "";
    public String directoryId = "";
    public String quesId = "";
    public String answer = "";
    public String imgUrls = "";

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_SUBMIT_EBOOK_QUESTION_ANSWER;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json) throws JSONException {

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        // The three id fields have no null guard, so a null passed to their setters is posted as
        // null.
        params.add(new BasicNameValuePair("ebookId", ebookId));
        params.add(new BasicNameValuePair("directoryId", directoryId));
        params.add(new BasicNameValuePair("quesId", quesId));
        // TextUtils.isEmpty is true for both null and "", so a null answer is posted as "" rather
        // than null. imgUrls on the next line is handled the same way.
        params.add(new BasicNameValuePair("answer", TextUtils.isEmpty(answer) ? "" : answer));
        params.add(new BasicNameValuePair("imgUrls", TextUtils.isEmpty(imgUrls) ? "" : imgUrls));
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }
}
