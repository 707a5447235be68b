/*
 * Loads the correction error list for one student task and returns its entries as
 * StudentMarkInfo.QuestionIdListBean objects. The only input is studentTaskId, posted as a single
 * parameter. The info array of the reply becomes the response data.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.data.task.StudentMarkInfo;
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
 * 获取批改任务错误列表批改记录接口
 */
public class CorrectionTaskErrorListRequest extends AsyncHttpRequest {

    public String studentTaskId;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_TASK_ERROR_LIST;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject jsonResponse) throws JSONException {
        // Unlike the single-object parsers, this passes the whole response and the key info to
        // GsonUtils.analysisList, so finding and converting the array, and any handling of a
        // missing key, rests with that method.
        List<StudentMarkInfo.QuestionIdListBean> list = new GsonUtils().analysisList(jsonResponse, "info", StudentMarkInfo.QuestionIdListBean.class);
        response.setData(list);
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
