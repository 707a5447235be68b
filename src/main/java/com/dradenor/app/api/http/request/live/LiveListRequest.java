/*
 * Requests one page of live sessions for the logged-in student and parses the reply's "info" array
 * into LiveListInfo items held as the response data. Every query field is a string with a default.
 * A request built without calling any setter therefore asks for page "1" of size "10", with
 * subjectId "0" and type "1".
 */
package com.dradenor.app.api.http.request.live;

import com.dradenor.app.api.data.live.LiveListInfo;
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
 * 直播列表
 */

public class LiveListRequest extends AsyncHttpRequest {
	public String studentId = "";
	public String subjectId = "0";
	public String type = "1";
	public String page = "1";
	public String pageSize = "10";

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.GET_LIVE_LIST;
	}

	@Override
	public void parseResponse(ApiResponse response, JSONObject json)
			throws JSONException {
		// The list is taken from the "info" key of the reply and becomes the response data without
		// any null check.
		response.setData(new GsonUtils().analysisList(json,
				"info", LiveListInfo.class));
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		// The student id comes from LoadStore at build time, so it matches whoever is logged in
		// when the parameters are filled.
		params.add(new BasicNameValuePair("studentId", LoadStore.getInstances()
				.getUid()));
		params.add(new BasicNameValuePair("subjectId", subjectId));
		params.add(new BasicNameValuePair("type", type));
		// Page and size go out as the strings held, with no numeric check, so a value such as
		// "abc" is sent unchanged.
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("pageSize", pageSize));
	}

}
