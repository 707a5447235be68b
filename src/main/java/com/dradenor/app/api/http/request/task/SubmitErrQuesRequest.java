/*
 * Submits a student's answer to a question they previously got wrong. setRequestPostValue
 * normalises the answer type and replaces missing answer text or image URLs with empty strings. It
 * identifies the submitter either by studentTaskId or, when that is empty, by the logged-in user's
 * id from LoadStore. The reply body is not parsed.
 */
package com.dradenor.app.api.http.request.task;

import android.text.TextUtils;

import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交错题的答案
 */
public class SubmitErrQuesRequest extends AsyncHttpRequest {
    /**
     * 作业ID
     */
    public String studentTaskId = "";

    /**
     * 题目ID
     */
    public String quesId;

    /**
     * 作答类型
     */
    public int type;

    /**
     * 作答答案
     */
    public String answer;

    /**
     * Sent as given; it is null when setSubjectId was never called.
     */
    public String subjectId;

    /**
     * 作答图片URL
     */
    public String imgUrls;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("quesId", quesId));
        // A type of -1 is rewritten to 1 on the field itself before sending, so later reads of
        // type also see 1; any other value, including 0 from an unset int, passes through
        // unchanged.
        if (type == -1) {
            type = 1;
        }
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        // TextUtils.isEmpty is true for both null and "", so either one is sent as ""; for
        // example, a null answer is sent as answer= with an empty value.
        params.add(new BasicNameValuePair("answer", TextUtils.isEmpty(answer) ? "" : answer));
        params.add(new BasicNameValuePair("imgUrls", TextUtils.isEmpty(imgUrls) ? "" : imgUrls));
        // 无作业ID时按学生提交
        if (TextUtils.isEmpty(studentTaskId)) {
            // studentTaskId starts as "", so unless setStudentTaskId supplies a non-empty value
            // this branch runs and the LoadStore user id is sent; exactly one of the two keys
            // appears in the request.
            params.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        } else {
            params.add(new BasicNameValuePair("studentTaskId", studentTaskId));
        }
        params.add(new BasicNameValuePair("subjectId", subjectId));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.submitErrQuesAnswerUrl;
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject response) throws JSONException {

    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
