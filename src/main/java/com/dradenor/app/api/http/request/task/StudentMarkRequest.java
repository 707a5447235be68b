/*
 * Builds a paged query for a student's mark list. The caller sets page, limit, state and
 * subjectId; setRequestPostValue turns them into form pairs along with the logged-in user's id.
 * parseResponse then converts the reply's "list" entry into StudentMarkInfo objects and stores
 * them as the ApiResponse data, and the endpoint is HttpUrlManager.STUDENT_MARK_LIST.
 */
package com.dradenor.app.api.http.request.task;

import com.dradenor.app.api.data.task.StudentMarkInfo;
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

public class StudentMarkRequest extends AsyncHttpRequest {

    /**
     * page and limit are boxed Integers, so they stay null until their setters are called.
     */
    public Integer page;
    public Integer limit;
    public String state;
    public String subjectId;

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // The student id is read from the LoadStore singleton when the parameters are built, not
        // from a field on this request.
        params.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        // String.valueOf on a null Integer yields the text "null", so an unset page or limit is
        // sent that way; for example, if limit is never set, the pair sent is limit=null.
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        params.add(new BasicNameValuePair("limit", String.valueOf(limit)));
        params.add(new BasicNameValuePair("state", state));
        params.add(new BasicNameValuePair("subjectId", subjectId));
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.STUDENT_MARK_LIST;
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject response) throws JSONException {
        GsonUtils utils = new GsonUtils();
        // GsonUtils.analysisList is given the "list" key and the StudentMarkInfo type, and its
        // result becomes the response data unchanged.
        List<StudentMarkInfo> data = utils.analysisList(response, "list", StudentMarkInfo.class);
        apiResponse.setData(data);
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }
}
