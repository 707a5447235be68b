/*
 * Loads the list of marking records for one student answer and returns them as MarkListInfo
 * objects parsed from the info array.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.data.task.MarkListInfo;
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
 * 手机客户端-获取学生批改记录列表接口
 */
public class StudentListMarkRequest extends AsyncHttpRequest {

    /**
     * Holds the id of the student answer; despite its name, it is posted under the studentAnswerId
     * key.
     */
    public String answerDetailId;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getStudentMarkListMark;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // The whole response is passed with the key info, which leaves finding and converting the
        // array to GsonUtils.analysisList.
        List<MarkListInfo> list = new GsonUtils().analysisList(jsonResponse, "info", MarkListInfo.class);
        response.setData(list);
    }

    public void setAnswerDetailId(String answerDetailId) {
        this.answerDetailId = answerDetailId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> postData) {
        postData.add(new BasicNameValuePair("studentAnswerId", answerDetailId));
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
