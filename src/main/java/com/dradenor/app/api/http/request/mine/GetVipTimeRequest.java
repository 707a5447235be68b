/*
 * Posts the stored uid as "studentId" and turns the reply's "info" array into a list of
 * VipTimeInfo.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.ui.mine.myvip.VipTimeInfo;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取会员时间信息
 */

public class GetVipTimeRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.GET_VIP_TIME;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        // optJSONArray returns null instead of throwing when info is absent or not an array. That
        // null is passed straight to analysisList, and the result becomes the response data.
        apiResponse.setData(new GsonUtils().analysisList(jsonObject.optJSONArray("info"), VipTimeInfo.class));
    }
}
