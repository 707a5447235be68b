/*
 * Requests a verification code by posting a value, its type and a method. The reply's "info"
 * string becomes the response data.
 */
package com.dradenor.app.api.http.request.loginregister;

import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCodeRequest extends AsyncHttpRequest {
	public String value = "";
	public String type = "";
	/**
	 * Defaults to "1", so method is posted as "1" unless setMethod is called. The value and type
	 * fields default to "".
	 */
	public String method = "1";



	@Override
	public String getRequestUrl() {
		return HttpUrlManager.GET_CODE;
	}

	@Override
	public void parseResponse(ApiResponse response, JSONObject json)
			throws JSONException {
		// optString falls back to "" when "info" is absent, so a missing key yields an empty
		// string rather than null.
		response.setData(json.optString("info"));
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("value", value));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("method", method));
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}
}
