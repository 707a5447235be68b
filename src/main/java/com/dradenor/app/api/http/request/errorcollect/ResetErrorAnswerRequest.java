/*
 * Posts a set of question ids and a type to reset error answers for the logged-in student. The
 * reply carries no data, so parseResponse leaves the response untouched.
 */
package com.dradenor.app.api.http.request.errorcollect;

import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.LoadStore;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetErrorAnswerRequest extends AsyncHttpRequest {

	/**
	 * Both fields default to "", so an unset value is posted as an empty string instead of null.
	 */
	public String quesIds = "";
	public String type = "";

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.URL_RESET_ERROR_LIST;
	}

	@Override
	public void parseResponse(ApiResponse response, JSONObject json)
			throws JSONException {
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	public void setQuesIds(String quesIds) {
		this.quesIds = quesIds;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("quesIds", quesIds));
		params.add(new BasicNameValuePair("type", type));
		// The student id is read from LoadStore when the parameters are built and is not kept on
		// the request.
		params.add(new BasicNameValuePair("studentId", LoadStore.getInstances()
				.getUid()));

	}

	public void setType(String type) {
		this.type = type;
	}
}
