/*
 * Builds the POST request that records a VIP purchase. The caller fills in the student, VIP,
 * amount and payment method. The HTTP layer collects them through setRequestPostValue and sends
 * them to HttpUrlManager.SAVE_VIP_ORDER, and parseResponse turns the reply's "info" object into a
 * BuyVipOrderInfo and sets it as the response data.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.BuyVipOrderInfo;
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
 * 保存用户购买VIP
 */
public class SaveVIPOrderRequest extends AsyncHttpRequest{

    /**
     * These four fields have no default value, so any field not set before sending is added to the
     * params with a null value.
     */
    public String studentId;
    public String vipId;
    public String payAmount;
    public String payMethod;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.SAVE_VIP_ORDER;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json) throws JSONException {
        GsonUtils<BuyVipOrderInfo> utils = new GsonUtils<BuyVipOrderInfo>();
        // optJSONObject returns null instead of throwing when "info" is missing or is not an
        // object, and that null is what analysisInfo receives.
        JSONObject jo = json.optJSONObject("info");
        BuyVipOrderInfo info = utils.analysisInfo(jo, BuyVipOrderInfo.class);
        response.setData(info);
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // The values are sent exactly as the caller stored them; nothing here checks or formats
        // the amount or the method.
        params.add(new BasicNameValuePair("studentId", studentId));
        params.add(new BasicNameValuePair("vipId", vipId));
        params.add(new BasicNameValuePair("payAmount", payAmount));
        params.add(new BasicNameValuePair("payMethod", payMethod));
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }
}
