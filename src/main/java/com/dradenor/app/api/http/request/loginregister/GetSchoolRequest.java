/*
 * Looks up the schools in one area by posting areaId. The reply's "info" array is converted into a
 * list of GetSchoolInfo for the response.
 */
package com.dradenor.app.api.http.request.loginregister;

import com.dradenor.app.api.data.loginregister.GetSchoolInfo;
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

public class GetSchoolRequest extends AsyncHttpRequest {

	/**
	 * No default is set; if setAreaId is never called, the parameter is built with a null value.
	 */
	public String areaId;

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.GET_SCHOOL;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	@Override
	public void parseResponse(ApiResponse response, JSONObject json)
			throws JSONException {
		// getJSONArray throws JSONException when "info" is absent or is not an array, so the error
		// leaves parseResponse instead of giving an empty list.
		JSONArray jsonArray = json.getJSONArray("info");
		List<GetSchoolInfo> list = new GsonUtils<GetSchoolInfo>().analysisList(jsonArray, GetSchoolInfo.class);
		response.setData(list);
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("areaId", areaId));
	}
}
