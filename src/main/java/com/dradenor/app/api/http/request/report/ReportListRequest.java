/*
 * Requests one page of reports from HttpUrlManager.REPORT_LIST, filtered by subject and type, and
 * parses the reply's "info" entry into a list of ReportListInfo. The caller drives paging: setPage
 * picks the page, getPage and getSubjectId read back what was last asked for, and the page size is
 * fixed in the params.
 */
package com.dradenor.app.api.http.request.report;

import com.dradenor.app.api.data.report.ReportListInfo;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.UserUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报告列表
 *
 */

public class ReportListRequest extends AsyncHttpRequest {

    public String studentId;
    public String subjectId = "";
    /**
     * Pages start at 1. With the fixed pageSize of 20, the caller moves through the results by
     * raising this value and sending again.
     */
    public int page = 1;
    /**
     * This defaults to "4", the same reportType value for which ReportDetailRequest builds a
     * ReportDetailsInfo.
     */
    public String typeId = "4";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.REPORT_LIST;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json) throws JSONException {
        GsonUtils utils = new GsonUtils();
        response.setData(utils.analysisList(json, "info", ReportListInfo.class));
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        // The student id sent here is read from UserUtils' current user info each time the params
        // are built.
        params.add(new BasicNameValuePair("studentId", UserUtils.getIntances().getUserInfo().getId()));
        params.add(new BasicNameValuePair("subjectId", subjectId));
        params.add(new BasicNameValuePair("page", String.valueOf(page)));
        params.add(new BasicNameValuePair("typeId", typeId));
        // The page size is always sent as "20", whatever the caller sets.
        params.add(new BasicNameValuePair("pageSize", "20"));
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
