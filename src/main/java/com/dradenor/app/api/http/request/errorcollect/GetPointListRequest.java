/*
 * Fetches the exam-point list for one subject. It posts the user id from LoadStore and subjectId,
 * and maps the reply's "info" array to a list of SubjectPointInfo that is set as the response
 * data.
 */
package com.dradenor.app.api.http.request.errorcollect;

import com.dradenor.app.api.data.errorcollect.SubjectPointInfo;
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
 * 考点列表接口
 */
public class GetPointListRequest extends AsyncHttpRequest {

	/**
	 * 科目ID
	 */
	public String subjectId = "";

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.URL_GET_POINT_LIST;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
		// An unset subjectId is posted as an empty string.
		nameValuePairs.add(new BasicNameValuePair("subjectId", subjectId));
	}

	@Override
	public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
		if (!jsonObj.isNull("info")) {
			GsonUtils<SubjectPointInfo> gsonUtils = new GsonUtils<SubjectPointInfo>();
			// A non-array "info" throws JSONException from parseResponse; an absent or null "info"
			// skips parsing and leaves the data unset.
			List<SubjectPointInfo> infoList = gsonUtils.analysisList(jsonObj.getJSONArray("info"),
					SubjectPointInfo.class);

			// The list is set just as GsonUtils returns it, with no size check.
			apiResponse.setData(infoList);
		}
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}


	//================================GET SET========================================

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
}
