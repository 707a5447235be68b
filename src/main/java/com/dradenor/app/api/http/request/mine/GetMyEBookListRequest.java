/*
 * Requests one page of the current user's e-books. The form carries the stored uid and the page
 * number, and a non-null "info" array in the reply becomes a list of BookInfo, which is set as the
 * response data. Set the page before sending, because the form is built from the field's value at
 * that moment.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.BookInfo;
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

public class GetMyEBookListRequest extends AsyncHttpRequest {

    /**
     * Sent through String.valueOf, so page 2 goes out as "2". An int defaults to zero, so an unset
     * page is sent as "0".
     */
    public int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URl_GET_MY_EBOOK_LIST;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        list.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        // isNull is true when info is absent and also when it is JSON null, so in both cases
        // setData is skipped.
        if (!jsonObject.isNull("info")) {
            apiResponse.setData(new GsonUtils().analysisList(jsonObject.getJSONArray("info"), BookInfo.class));
        }
    }
}
