/*
 * Posts one errorQuestionId to the delete endpoint and reads nothing from the reply.
 */
package com.dradenor.app.api.http.request.errorcollect;

import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除错题
 */
public class DeleteErrorRequest extends AsyncHttpRequest {

	/**
	 * Has no default, so it is posted as null unless setErrorQuestionId is called first.
	 */
	public String errorQuestionId;

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.ERROR_DELETE;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("errorQuestionId", errorQuestionId));
	}

	/**
	 * Left empty, so the ApiResponse data stays unset for every reply.
	 */
	@Override
	public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {

	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		// This is the only request in this set that returns false here.
		return false;
	}

	public void setErrorQuestionId(String errorQuestionId) {
		this.errorQuestionId = errorQuestionId;
	}
}
