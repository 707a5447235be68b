/*
 * Fetches the question-type list for one subject and sets it as the response data, as a list of
 * SubjectTypeInfo parsed from the reply's "info" array.
 */
package com.dradenor.app.api.http.request.errorcollect;

import com.dradenor.app.api.data.errorcollect.SubjectTypeInfo;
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
 * 描述:题型列表接口
 */

public class GetQuestionTypeNameListRequest extends AsyncHttpRequest {
    public String subjectId = "";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_QUESTION_TYPE_NAME_LIST;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
        // Only subjectId is posted; unlike the other error-collection lists, no user id from
        // LoadStore is sent.
        nameValuePairs.add(new BasicNameValuePair("subjectId", subjectId));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
        if (!jsonObj.isNull("info")) {
            GsonUtils<SubjectTypeInfo> gsonUtils = new GsonUtils<SubjectTypeInfo>();
            // getJSONArray throws JSONException when "info" is not an array; an absent or null
            // "info" leaves the data unset.
            List<SubjectTypeInfo> infoList = gsonUtils.analysisList(jsonObj.getJSONArray("info"), SubjectTypeInfo.class);

            apiResponse.setData(infoList);
        }
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    //============================GET SET=====================================
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
