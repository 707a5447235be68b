/*
 * Loads one question node of a student task, chosen by studentTaskId and quesId together, and maps
 * the info object onto QuestionInfo. Both ids go into the POST body, so each setter should run
 * before the request is sent; an id that was never set is passed as a null value.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.data.task.answer.QuestionInfo;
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
 * 手机客户端-获取问题节点接口
 */
public class GetQuestionRequest extends AsyncHttpRequest {

    public String studentTaskId;
    public String quesId;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getQuestionUrl;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // optJSONObject returns null instead of throwing when info is missing or not an object, so
        // that case reaches analysisInfo as null rather than failing here.
        response.setData(new GsonUtils().analysisInfo(jsonResponse.optJSONObject("info"), QuestionInfo.class));
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postData) {
        postData.add(new BasicNameValuePair("studentTaskId", studentTaskId));
        postData.add(new BasicNameValuePair("quesId", quesId));
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
