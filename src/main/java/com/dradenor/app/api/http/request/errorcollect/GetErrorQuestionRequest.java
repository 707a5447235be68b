/*
 * Fetches a single question by id for the current user, with or without its answer as chosen by
 * isShowAnswer. The parsed QuestionInfo is set as the response data.
 */
package com.dradenor.app.api.http.request.errorcollect;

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

/**
 * 获取单题
 */
public class GetErrorQuestionRequest extends AsyncHttpRequest {

    public String subjectId;
    /**
     * The only field with a default; subjectId, quesId and type are posted as null until their
     * setters run.
     */
    public String isShowAnswer = "0";

	public String quesId;

    public String type;


    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_ERROR_QUESTION;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        nameValuePairs.add(new BasicNameValuePair("quesId", quesId));
        nameValuePairs.add(new BasicNameValuePair("isShowAnswer", isShowAnswer));
        nameValuePairs.add(new BasicNameValuePair("subjectId", subjectId));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
        if (!jsonObj.isNull("info")) {
                GsonUtils<QuestionInfo> gsonUtils = new GsonUtils<QuestionInfo>();
                // Only the inner "info" object is parsed. optJSONObject returns null when "info"
                // is not a JSON object, and that null is passed to the parser.
                QuestionInfo info = gsonUtils.analysisInfo(jsonObj.optJSONObject("info"), QuestionInfo.class);
                // Data is set even when parsing yields null, so a caller may receive a null
                // QuestionInfo.
                apiResponse.setData(info);
        }
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    //=================================GET SET==================================

    public void setIsShowAnswer(String isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
