/*
 * Fetches a subject list for the current user. It has no fields of its own: both posted values,
 * the user id and the grade type id, are read from LoadStore when the pairs are built. The reply's
 * "info" array becomes a list of ErrorCollectSubjectInfo.
 */
package com.dradenor.app.api.http.request.errorcollect;

import com.dradenor.app.api.data.errorcollect.ErrorCollectSubjectInfo;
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
 * 获取科目
 */
public class GetErrorCollectSubjectRequest extends AsyncHttpRequest {

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.URL_GET_ERROR_COLLECT_SUBJECT;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
		// LoadStore is read on each call, so a changed grade type is picked up by the next request
		// without building a new object.
		nameValuePairs.add(new BasicNameValuePair("gradeTypeId", LoadStore.getInstances().getGradeTypeId()));
	}

	@Override
	public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
		if (!jsonObj.isNull("info")) {
			GsonUtils<ErrorCollectSubjectInfo> gsonUtils = new GsonUtils< ErrorCollectSubjectInfo>();
			// A non-array "info" throws JSONException out of parseResponse; an absent or null
			// "info" leaves the data unset.
			List<ErrorCollectSubjectInfo> infoList = gsonUtils.analysisList(jsonObj.getJSONArray("info"),
					ErrorCollectSubjectInfo.class);

			apiResponse.setData(infoList);
		}
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}
}
