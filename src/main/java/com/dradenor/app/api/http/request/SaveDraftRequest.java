/*
 * Saves the draft of one question by form POST. It sends the same identifying fields as
 * GetDraftRequest, plus draftImgUrls and the current user's id from LoadStore. parseResponse
 * writes a log line only when the reply has a non-null "info", and it never sets response data, so
 * no saved value comes back through it.
 */
package com.dradenor.app.api.http.request;

import android.text.TextUtils;

import com.google.gson.Gson;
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
 * 保存草稿
 */
public class SaveDraftRequest extends AsyncHttpRequest {

    public String quesId = "";
    public String ebookId = "";
    /**
     * 作业ID
     */
    public String studentTaskId = "";
    /**
     * 试题类型
     */
    public String type = "";
    /**
     * Posted as one string, exactly as given to setDraftImgUrls; empty by default.
     */
    public String draftImgUrls = "";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_SAVE_DRAFT;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
        // A null task id becomes "", since TextUtils.isEmpty also covers null.
        if (TextUtils.isEmpty(studentTaskId)) {
            studentTaskId = "";
        }
        nameValuePairs.add(new BasicNameValuePair("studentTaskId", studentTaskId));
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("ebookId", ebookId));
        nameValuePairs.add(new BasicNameValuePair("quesId", quesId));
        nameValuePairs.add(new BasicNameValuePair("draftImgUrls", draftImgUrls));
        nameValuePairs.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
        if (!jsonObj.isNull("info")) {
            // The Gson instance only renders the reply for the log line; nothing from the reply is
            // kept.
            Gson gson = new Gson();
            logger.log("--->","json="+gson.toJson(jsonObj));
        }
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }


    //============================GET SET====================================
    public void setType(String type) {
        this.type = type;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    public void setDraftImgUrls(String draftImgUrls) {
        this.draftImgUrls = draftImgUrls;
    }
}
