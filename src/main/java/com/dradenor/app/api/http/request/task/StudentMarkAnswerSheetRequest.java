/*
 * Fetches a student's marking answer sheet for one task from its own URL and maps it onto
 * TaskAnalysisCardInfo, the same model AnswerSheetRequest uses.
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

public class StudentMarkAnswerSheetRequest extends AsyncHttpRequest {

    //获取学生答题卡接口
    public String studentTaskId;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getStudentMarkAnswerSheetUrl;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // When info is missing or JSON null, the response data is left untouched instead of an
        // exception being thrown; an info that is present but not an object still throws from
        // getJSONObject.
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
