/*
 * Binds a phone number or email to the current account by posting the value, its type and a
 * verification code. The reply carries nothing that is parsed.
 */
package com.dradenor.app.api.http.request.loginregister;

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
 * 绑定手机或者邮箱号
 */

public class BindRequest extends AsyncHttpRequest {

	/**
	 * All fields start as "", so an unset one is posted as an empty string instead of null.
	 */
	public String value = "";
	public String type = "";
	public String code = "";
	public String uid = "";

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.BIND_PHONE_OR_EMAIL;
	}

	@Override
	public void parseResponse(ApiResponse response, JSONObject json)
			throws JSONException {
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("value", value));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("code", code));
		// The uid parameter is read from LoadStore when the parameters are built.
		params.add(new BasicNameValuePair("uid", LoadStore.getInstances().getUid()));
	}
}
