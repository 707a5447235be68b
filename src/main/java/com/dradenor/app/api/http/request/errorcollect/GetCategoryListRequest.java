/*
 * Fetches the category list for one subject. It posts the current user's id and subjectId, then
 * maps the reply's "info" array into a list of SubjectCategoryInfo that is set as the response
 * data.
 */
package com.dradenor.app.api.http.request.errorcollect;

import com.dradenor.app.api.data.errorcollect.SubjectCategoryInfo;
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
 * 类别列表
 */
public class GetCategoryListRequest extends AsyncHttpRequest {
	/**
	 * 科目ID
	 */
	public String subjectId = "";

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.URL_GET_CATEGORY_LIST;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
		// subjectId defaults to "", so an unset subject is posted as an empty value rather than
		// left out.
		nameValuePairs.add(new BasicNameValuePair("subjectId", subjectId));
	}

	@Override
	public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
		if (!jsonObj.isNull("info")) {
			GsonUtils<SubjectCategoryInfo> gsonUtils = new GsonUtils< SubjectCategoryInfo>();
			// getJSONArray throws JSONException if "info" is present but is not an array. When
			// "info" is absent or JSON null, the outer check skips parsing and no data is set.
			List<SubjectCategoryInfo> infoList = gsonUtils.analysisList(jsonObj.getJSONArray("info"),
					SubjectCategoryInfo.class);

			apiResponse.setData(infoList);
		}
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}


	//=============================GET SET====================================

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
}
