/*
 * Fetches the current student's profile. It posts the stored uid under "id" and maps the reply's
 * "info" object onto a single StudentMessageInfo.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.StudentMessageInfo;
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

/**
 * 获取学生信息
 */

public class GetStudentMessageInfoRequest extends AsyncHttpRequest {
    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_STUDENT_MESSAGE;

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("id", LoadStore.getInstances().getUid()));

    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        // has is true even when info is JSON null, and getJSONObject then throws JSONException.
        // The isNull checks in the other requests skip that case instead of throwing.
        if (jsonObject.has("info")) {
            apiResponse.setData(new GsonUtils().analysisInfo(jsonObject.getJSONObject("info"), StudentMessageInfo.class));
        }
    }
}
