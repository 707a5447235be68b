/*
 * Fetches the grades of one school by posting the schoolId. The reply's "info" array is mapped
 * into a list of GetGradeInfo that is set as the response data.
 */
package com.dradenor.app.api.http.request.loginregister;

import com.dradenor.app.api.data.loginregister.GetGradeInfo;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过学校获取年级
 */

public class GetGradeRequest extends AsyncHttpRequest {

	/**
	 * Has no default, so if setSchoolId is never called the parameter is built with a null value.
	 */
	public String schoolId;

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.GET_GRADE;
	}

	public String getSchoolId() {
		return schoolId;
	}

	@Override
	public void parseResponse(ApiResponse response, JSONObject json)
			throws JSONException {
		// getJSONArray throws JSONException when "info" is missing or is not an array, so such a
		// reply fails parsing instead of yielding an empty list.
		JSONArray jsonArray = json.getJSONArray("info");
		List<GetGradeInfo> list = new GsonUtils<GetGradeInfo>().analysisList(jsonArray, GetGradeInfo.class);
		response.setData(list);
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("schoolId", schoolId));
	}
}
