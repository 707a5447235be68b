/*
 * Builds the POST for the same-question lookup and turns the reply's "info" object into an
 * ErrorCollectSameQuestionResultInfo held as the response data. Callers fill the fields through
 * the setters before the base request's hooks run. setRequestPostValue reads those fields together
 * with the logged-in uid from LoadStore, so the uid must already be saved when the parameters are
 * built.
 */
package com.dradenor.app.api.http.request.errorcollect;

import com.dradenor.app.api.data.errorcollect.ErrorCollectSameQuestionResultInfo;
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

public class GetSameQuestionRequest extends AsyncHttpRequest {
	public String pointCode;
	public String code;
	public String subjectId;
	/**
	 * Posted under the key "questionCode", not "quesIds". Defaults to "", so an unset value goes
	 * out as an empty string rather than null.
	 */
	public String quesIds = "";
	public String type = "";
	/**
	 * An int that defaults to 0, so an unset question type is posted as "0".
	 */
	public int questionType;

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.URL_GET_SAME_QUESTION;
	}

	@Override
	public void parseResponse(ApiResponse response, JSONObject json)
			throws JSONException {
		// A null or missing "info" leaves the response data unset instead of attempting to parse
		// it.
		if (!json.isNull("info")) {
			response.setData(new GsonUtils().analysisInfo(json, ErrorCollectSameQuestionResultInfo.class));
		}
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public void setPointCode(String pointCode) {
		this.pointCode = pointCode;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("studentId", LoadStore.getInstances()
				.getUid()));
		params.add(new BasicNameValuePair("subjectId", subjectId));
		params.add(new BasicNameValuePair("questionCode", quesIds));
		params.add(new BasicNameValuePair("subjectCode", code));
		params.add(new BasicNameValuePair("pointCode", pointCode));
		params.add(new BasicNameValuePair("questionType", String.valueOf(questionType)));

	}

	public void setQuesIds(String quesIds) {
		this.quesIds = quesIds;
	}

	public void setType(String type) {
		this.type = type;
	}
}
