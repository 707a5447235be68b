/*
 * Fetches one report by id from HttpUrlManager.REPORT_DETAIL. Depending on the reply's
 * info.reportType, it converts the info object into a ReportDetailsInfo.
 */
package com.dradenor.app.api.http.request.report;

import com.dradenor.app.api.data.report.ReportDetailsInfo;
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
 * 报告详情
 *
 */

public class ReportDetailRequest extends AsyncHttpRequest{

    public String reportId = "";

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.REPORT_DETAIL;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json) throws JSONException {
        // isNull is true both for a missing key and for a JSON null, so in either case setData is
        // never called.
        if (!json.isNull("info"))
        {
            // A missing reportType becomes "", which matches no case below.
            String typeId = json.optJSONObject("info").optString("reportType", "");
            switch (typeId)
            {
                case "4":
                    // Only reportType "4" produces data. For example, info {"reportType":"4",...}
                    // becomes a ReportDetailsInfo, while "5" or any other value leaves the
                    // response without data.
                    response.setData(new GsonUtils().analysisInfo(json.optJSONObject("info"), ReportDetailsInfo.class));
                    break;
                case "5":
                    break;
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("reportId", reportId));
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
