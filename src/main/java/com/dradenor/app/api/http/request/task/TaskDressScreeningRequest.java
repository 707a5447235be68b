/*
 * Fetches screening options for tasks. The request body carries the grade type id read from the
 * LoadStore singleton, and the reply's "info" entry is parsed into TaskDressScreeingInfo objects
 * that become the ApiResponse data.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.data.task.TaskDressScreeingInfo;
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

public class TaskDressScreeningRequest extends AsyncHttpRequest {

    /**
     * 学生id
     */
    public String studentId;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {

        // The grade type id is read when the parameters are built, so it reflects LoadStore's
        // state at send time; it is the one pair this method adds.
        params.add(new BasicNameValuePair("gradeTypeId", LoadStore.getInstances().getGradeTypeId()));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.TASK_DRESS_SCREEING_URL;
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject response) throws JSONException {
        GsonUtils utils = new GsonUtils();
        // analysisList is given the "info" key and the TaskDressScreeingInfo type, and the list it
        // returns is stored unchanged.
        List<TaskDressScreeingInfo> list = utils.analysisList(response, "info", TaskDressScreeingInfo.class);
        apiResponse.setData(list);
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
