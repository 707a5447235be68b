/*
 * Builds the reset-password request for HttpUrlManager.CHANGE_PASSWORD. Callers fill type, code,
 * value and password through setters, and setRequestPostValue adds them as four name-value pairs,
 * with the password replaced by its PasswordEncoder hash.
 */
package com.dradenor.app.api.http.request.loginregister;

import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.PasswordEncoder;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：用手机或邮箱收到的验证码重置密码
 */
public class ChangePwdRequest extends AsyncHttpRequest {

	/**
	 * The fields default to empty strings, so any field left unset is sent as an empty value
	 * instead of null.
	 */
	public String type = "";
	public String code = "";
	public String value = "";
	public String password = "";

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.CHANGE_PASSWORD;
	}

	/**
	 * This is left empty, so no info fields are taken from the response.
	 */
	@Override
	public void parseResponse(ApiResponse response, JSONObject json)
			throws JSONException {
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("value", value));
		// 与注册、登录一致，密码加密后提交
		params.add(new BasicNameValuePair("password", PasswordEncoder.encode(password)));
	}
}
