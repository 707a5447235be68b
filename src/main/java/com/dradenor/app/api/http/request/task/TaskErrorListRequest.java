/*
 * Given a studentTaskId, asks HttpUrlManager.URL_TASK_ERROR_LIST for the questions answered
 * wrongly. The reply's "info" entry is parsed into TaskListInfo.QuestionIdListBean items, which
 * become the ApiResponse data.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.data.task.TaskListInfo;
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
 * 查询作业中做错的题目id
 */
public class TaskErrorListRequest extends AsyncHttpRequest {

    /**
     * 作业ID
     */
    public String studentTaskId;

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // The field has no default, so a studentTaskId that was never set is sent as null.
        params.add(new BasicNameValuePair("studentTaskId", studentTaskId));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_TASK_ERROR_LIST;
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject response) throws JSONException {
        GsonUtils gsonUtils = new GsonUtils();
        // Uses the same item type and key as TaskErrorRedoRequest; the two requests differ only in
        // their endpoint.
        List<TaskListInfo.QuestionIdListBean> list = gsonUtils.analysisList(response, "info", TaskListInfo.QuestionIdListBean.class);
        apiResponse.setData(list);
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }




}
