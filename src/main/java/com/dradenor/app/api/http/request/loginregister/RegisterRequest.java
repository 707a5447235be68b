/*
 * Registers a new account by posting the phone, verification code, password, grade, subject, user
 * name and school details. The reply carries no parsed data. Every field is sent as it is held
 * except the password, which is passed through PasswordEncoder first.
 */
package com.dradenor.app.api.http.request.loginregister;

import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;
import com.dradenor.app.api.utils.PasswordEncoder;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册接口
 */

public class RegisterRequest extends AsyncHttpRequest {

	/**
	 * None of these fields has a default, so any field left unset becomes a parameter with a null
	 * value.
	 */
	public String phone;
	public String code;
	public String password;
	public String gradeId;
	public String subjectId;
	public String userName;
	public String areaId;
	public String schoolId;
	public String schoolName;
	public String schoolType;
	@Override
	public String getRequestUrl() {
		return HttpUrlManager.REGISTER_USER;
	}

	@Override
	public void parseResponse(ApiResponse response, JSONObject json)
			throws JSONException {
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	public String getSchoolType() {
		return schoolType;
	}

	public void setSchoolType(String schoolType) {
		this.schoolType = schoolType;
	}

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("code", code));
		// PasswordEncoder.encode receives whatever the field holds, so setPassword should be
		// called before the parameters are built.
		params.add(new BasicNameValuePair("password", PasswordEncoder.encode(password)));
		params.add(new BasicNameValuePair("gradeId", gradeId));
		params.add(new BasicNameValuePair("subjectId", subjectId));
		params.add(new BasicNameValuePair("userName", userName));
		params.add(new BasicNameValuePair("areaId", areaId));
		params.add(new BasicNameValuePair("schoolId", schoolId));
		params.add(new BasicNameValuePair("schoolName", schoolName));
		params.add(new BasicNameValuePair("schoolType", schoolType));
	}

}
