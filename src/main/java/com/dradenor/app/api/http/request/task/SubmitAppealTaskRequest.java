/*
 * Submits an appeal against one question's result. Callers fill the eight string fields through
 * setters, and setRequestPostValue copies each into a form pair under the same name, in
 * declaration order. parseResponse reads the reply's "info" entry as TaskListInfo objects and
 * stores them as the ApiResponse data. Unlike several other requests in this package, the student
 * id here comes from the caller rather than the LoadStore singleton.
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
 * 提交题目申诉
 */
public class SubmitAppealTaskRequest extends AsyncHttpRequest {
    /**
     * Every field is a String passed through as-is, so numeric values such as point or
     * classErrorRate must already be formatted as text by the caller; fields that were never set
     * stay null and go into BasicNameValuePair unchanged.
     */
    public String studentTaskId;
    public String studentId;
    public String queId;
    public String msg;
    public String point;
    public String questionNo;
    public String classErrorRate;
    public String difficultyCoefficient;

    public void setDifficultyCoefficient(String difficultyCoefficient) {
        this.difficultyCoefficient = difficultyCoefficient;
    }

    public void setClassErrorRate(String classErrorRate) {
        this.classErrorRate = classErrorRate;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public void setQueId(String queId) {
        this.queId = queId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("studentTaskId", studentTaskId));
        // studentId is taken from the field set by setStudentId, not from LoadStore.
        params.add(new BasicNameValuePair("studentId", studentId));
        params.add(new BasicNameValuePair("queId", queId));
        params.add(new BasicNameValuePair("msg", msg));
        params.add(new BasicNameValuePair("point", point));
        params.add(new BasicNameValuePair("questionNo", questionNo));
        params.add(new BasicNameValuePair("classErrorRate", classErrorRate));
        params.add(new BasicNameValuePair("difficultyCoefficient", difficultyCoefficient));

    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_SUBMIT_APPEAL;
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject response) throws JSONException {
        GsonUtils utils = new GsonUtils();
        // The reply's "info" entry is parsed as a list of TaskListInfo, the same type
        // TaskListRequest uses, and stored as the response data.
        List<TaskListInfo> data = utils.analysisList(response,"info", TaskListInfo.class);
        apiResponse.setData(data);
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
