/*
 * Creates a VIP order and parses the returned payment payload into the type the chosen pay method
 * needs. The caller sets studentId, payMethod and products, which are posted unchanged. payMethod
 * also decides, in parseResponse, whether the "info" object becomes a WxPayOrderInfo.WxPayResult
 * or an AlipayOrderInfo, so one string drives both the request and how the reply is read.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;
import com.dradenor.app.wxapi.AlipayOrderInfo;
import com.dradenor.app.wxapi.WxPayOrderInfo;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateVipOrderRequest extends AsyncHttpRequest {
    public String studentId;
    public String payMethod;
    public String products;

    public String getPayMethod() {
        return payMethod;
    }

    public String getProducts() {
        return products;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.CREATE_VIP_ORDER;
    }

    public String getStudentId() {
        return studentId;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
        GsonUtils utils = new GsonUtils();
        // payMethod must be non-null here or equals throws a NullPointerException. The match is
        // exact and case-sensitive, so "wxpay" or any other value leaves the response data unset.
        // optJSONObject returns null when "info" is missing or is not an object, and that null is
        // passed to analysisInfo unchanged.
        if (payMethod.equals("wxPay")) {
            response.setData(utils.analysisInfo(json.optJSONObject("info"), WxPayOrderInfo.WxPayResult.class));
        } else if (payMethod.equals("aliPay")) {
            response.setData(utils.analysisInfo(json.optJSONObject("info"), AlipayOrderInfo.class));
        }
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        // The student id is not read from LoadStore here; it is sent exactly as passed to
        // setStudentId, and is null if that setter was never called.
        values.add(new BasicNameValuePair("studentId", studentId));
        values.add(new BasicNameValuePair("payMethod", payMethod));
        values.add(new BasicNameValuePair("products", products));
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

}
