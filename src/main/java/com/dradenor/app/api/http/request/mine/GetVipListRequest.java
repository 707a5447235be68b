/*
 * Posts the caller-supplied studentId. It always converts the reply's "info" array into a list of
 * VipSubjectResponse and sets that as the response data.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.VipSubjectResponse;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVipListRequest extends AsyncHttpRequest {
    public String studentId;

    /**
     * An unset id is posted as "" rather than as null.
     */
    public GetVipListRequest() {
        studentId = "";
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.GET_VIP_LIST;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        // The id comes from the field, not from the stored uid that GetVipTimeRequest reads.
        list.add(new BasicNameValuePair("studentId", studentId));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        // There is no isNull guard, so a missing info makes getJSONArray throw JSONException.
        apiResponse.setData(new GsonUtils().analysisList(jsonObject.getJSONArray("info"), VipSubjectResponse.class));
    }
}
