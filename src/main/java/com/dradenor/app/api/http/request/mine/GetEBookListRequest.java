/*
 * Fetches one page of the ebook list for the logged-in user, filtered by subject id and title, and
 * parses the "info" array into a list of BookInfo. The filters default to empty strings and page
 * defaults to 1. A request with no setters called therefore asks for the first unfiltered page,
 * and the caller raises page through setPage to fetch later ones.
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

/**
 *
 * 电子书列表接口
 * */
public class GetEBookListRequest extends AsyncHttpRequest {
    public String subjectId="";
    public String title="";
    public int page=1;

    public int getPage() {
        return page;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URl_GET_EBOOK_LIST;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
        // isNull is true both when "info" is absent and when it is JSON null, so an empty reply
        // leaves the response data unset instead of failing in getJSONArray. A present value that
        // is not an array still throws JSONException.
        if (!json.isNull("info")){
            response.setData((new GsonUtils<BookInfo>()).analysisList(json.getJSONArray("info"), BookInfo.class));
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        values.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
        values.add(new BasicNameValuePair("subjectId",subjectId));
        values.add(new BasicNameValuePair("title", title));
        // page is posted as a decimal string; for example, setPage(3) sends "3".
        values.add(new BasicNameValuePair("page",String.valueOf(page)));
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
