/*
 * Loads one page of a student's task list for a subject. subjectId and page have defaults, and the
 * student id is read from LoadStore. The reply's "info" entry is parsed into TaskListInfo objects,
 * which become the ApiResponse data.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.data.task.TaskListInfo;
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

public class TaskListRequest extends AsyncHttpRequest {

    /**
     * 学生id
     */
    public String studentId;
    /**
     * 科目
     */
    public String subjectId = "2";
    /**
     * page starts at 1, so a request built without setPage asks for page 1; setPage replaces this
     * value.
     */
    public int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // The student id sent is read from LoadStore when the parameters are built.
        params.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        // subjectId is "2" unless setSubjectId has replaced it, and it is sent exactly as given.
        params.add(new BasicNameValuePair("subjectId", subjectId));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.TASK_LIST_URL;
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject response) throws JSONException {
        GsonUtils utils = new GsonUtils();
        List<TaskListInfo> list = utils.analysisList(response, "info", TaskListInfo.class);
        apiResponse.setData(list);
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
