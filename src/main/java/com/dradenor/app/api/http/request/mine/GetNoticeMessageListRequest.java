/*
 * Pages through a list. The stored uid and the caller's page number are posted, and the reply's
 * "data" array is read, not "info" as in the neighbouring requests. That array becomes a list of
 * NoticeMessageCenterInfo.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.NoticeMessageCenterInfo;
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

public class GetNoticeMessageListRequest extends AsyncHttpRequest {
    /**
     * Sent via String.valueOf, so a page of 1 goes out as "1". An unset page is 0.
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
        return HttpUrlManager.URL_GET_SYS_MESSAGE_LIST;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        list.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        // When data is absent or JSON null, the response data is left unset rather than becoming
        // an empty list.
        if (!jsonObject.isNull("data")) {
            apiResponse.setData(new GsonUtils().analysisList(jsonObject.getJSONArray("data"), NoticeMessageCenterInfo.class));
        }
    }
}
