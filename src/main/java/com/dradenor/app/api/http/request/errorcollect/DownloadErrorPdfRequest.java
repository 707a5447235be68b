/*
 * Requests a PDF of chosen questions. setRequestPostValue posts the question ids, the question
 * type and the subject id from the public fields, plus the current user's id from LoadStore.
 * parseResponse maps the reply into a PDFFileInfo, which becomes the response data. Unset fields
 * are posted as empty strings.
 */
package com.dradenor.app.api.http.request.errorcollect;

import com.dradenor.app.api.data.errorcollect.PDFFileInfo;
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
 * 下载pdf
 */
public class DownloadErrorPdfRequest extends AsyncHttpRequest {
	/**
	 * 试题
	 */
	public String quesIds = "";
	/**
	 * 试题类型
	 */
	public String type = "";
	/**
	 * 科目id
	 */
	public String subjectId = "";

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.URL_DOWNLOAD_ERROR_PDF;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
		// quesIds goes out as one string in whatever form the caller built it; nothing here splits
		// or checks it.
		nameValuePairs.add(new BasicNameValuePair("quesIds", quesIds));
		nameValuePairs.add(new BasicNameValuePair("type", type));
		nameValuePairs.add(new BasicNameValuePair("subjectId", subjectId));
		nameValuePairs.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
	}

	@Override
	public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
		GsonUtils<PDFFileInfo> gsonUtils = new GsonUtils<>();
		// The whole reply object is parsed, with no check on "info" first, unlike the list
		// requests.
		PDFFileInfo info = gsonUtils.analysisInfo(jsonObj, PDFFileInfo.class);
		// A null result leaves the data unset.
		if (info != null) {
			apiResponse.setData(info);
		}
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}


	//=======================================GET SET================================
	public void setType(String type) {
		this.type = type;
	}

	public void setQuesIds(String quesIds) {
		this.quesIds = quesIds;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
}
