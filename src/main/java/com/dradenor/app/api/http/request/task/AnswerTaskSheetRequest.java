/*
 * Posts to the same answer-sheet URL as AnswerSheetRequest with the same studentTaskId parameter,
 * but maps the info object onto AnswerSheetInfo instead of TaskAnalysisCardInfo. Only the parsed
 * model differs, so which of the two requests a caller uses decides the shape of data it gets
 * back.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.data.task.answer.AnswerSheetInfo;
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
 * 手机客户端-获取任务答题卡接口
 */
public class AnswerTaskSheetRequest extends AsyncHttpRequest {

    public String studentTaskId;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getAnswerSheetUrl;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // A missing or JSON-null info leaves the response without data; an info that is present
        // but not an object makes getJSONObject throw JSONException.
        if (!jsonResponse.isNull("info")) {
            response.setData(new GsonUtils().analysisInfo(jsonResponse.getJSONObject("info"), AnswerSheetInfo.class));
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postData) {
        postData.add(new BasicNameValuePair("studentTaskId", studentTaskId));
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
