/*
 * Fetches the answer sheet for one student task and maps the reply's info object onto
 * TaskAnalysisCardInfo. The caller sets studentTaskId before the base request builds the
 * one-parameter POST body. parseResponse then stores the parsed object as the response data.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.data.task.analysis.TaskAnalysisCardInfo;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerSheetRequest extends AsyncHttpRequest {

    public String studentTaskId;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getAnswerSheetUrl;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // isNull is true both when info is missing and when it is JSON null, so either case leaves
        // the response data untouched instead of making getJSONObject throw.
        if (!jsonResponse.isNull("info")) {
            response.setData(new GsonUtils().analysisInfo(jsonResponse.getJSONObject("info"), TaskAnalysisCardInfo.class));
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
