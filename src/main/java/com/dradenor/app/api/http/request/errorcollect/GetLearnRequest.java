/*
 * Posts the user id from LoadStore together with subjectId, and stores the reply's boolean
 * "isLearn" as the response data.
 */
package com.dradenor.app.api.http.request.errorcollect;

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
 *
 * 接口名： 举一反三接口
 功能描述：判断考点是否选择了课程进行学习
 */
public class GetLearnRequest extends AsyncHttpRequest {
    /**
     * No default, so it is posted as null unless setSubjectId runs first; this is also the only
     * class here with a getter.
     */
    public String subjectId;//科目id

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_LEARN_ANALOGY;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
        nameValuePairs.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        nameValuePairs.add(new BasicNameValuePair("subjectId", subjectId));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
        // getBoolean throws JSONException when "isLearn" is missing or not boolean-like, leaving
        // the data unset.
        boolean isLearn = jsonObj.getBoolean("isLearn");
        apiResponse.setData(isLearn);
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
