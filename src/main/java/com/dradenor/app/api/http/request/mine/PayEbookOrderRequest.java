/*
 * Submits an e-book purchase. The caller sets the book id, the amount and the method, and the form
 * posts them after the stored uid, which is sent as "studentId". A non-null "info" value in the
 * reply is mapped onto a BuyEbookOrderInfo. Set all three fields before sending, since the form is
 * built from their values at that time.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.BuyEbookOrderInfo;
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

public class PayEbookOrderRequest extends AsyncHttpRequest {

    /**
     * Defaults to 0 and is posted via String.valueOf, so id 42 goes out as "42".
     */
    public int ebookId;
    /**
     * The amount is kept as a string and posted unchanged, with no numeric check. Like payMethod,
     * it stays null until its setter runs, because no constructor assigns either field.
     */
    public String payAmount;
    public String payMethod;

    public void setEbookId(int ebookId) {
        this.ebookId = ebookId;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_PAY_EBOOK_ORDER;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        list.add(new BasicNameValuePair("ebookId", String.valueOf(ebookId)));
        list.add(new BasicNameValuePair("payAmount", payAmount));
        list.add(new BasicNameValuePair("payMethod", payMethod));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("info")) {
            // optJSONObject yields null if info is present but not an object. That null is passed
            // to analysisInfo instead of causing an exception.
            apiResponse.setData(new GsonUtils().analysisInfo(jsonObject.optJSONObject("info"), BuyEbookOrderInfo.class));
        }
    }
}
