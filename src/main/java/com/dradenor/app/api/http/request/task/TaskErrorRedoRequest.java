/*
 * Queries the list of questions to redo for a task's wrong answers. studentTaskId is posted to
 * HttpUrlManager.getErrorQuestionListUrl, and the reply's "info" entry becomes a list of
 * TaskListInfo.QuestionIdListBean stored as the response data.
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
 * 作业错题重作查询接口
 */
public class TaskErrorRedoRequest extends AsyncHttpRequest {
    public String studentTaskId;

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("studentTaskId", studentTaskId));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.getErrorQuestionListUrl;
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject response) throws JSONException {
        GsonUtils utils = new GsonUtils();
        // Parsing matches TaskErrorListRequest exactly, so code that reads either result can treat
        // the data as a List<TaskListInfo.QuestionIdListBean>.
        List<TaskListInfo.QuestionIdListBean> list = utils.analysisList(response, "info", TaskListInfo.QuestionIdListBean.class);
        apiResponse.setData(list);
    }

    /**
     * Returns true, as every request in this package does.
     */
    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
