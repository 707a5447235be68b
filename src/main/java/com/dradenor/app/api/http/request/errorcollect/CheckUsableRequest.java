/*
 * Posts the current user's id, read from LoadStore, under the key "sid", and stores the reply's
 * boolean "flag" as the response data.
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

/**
 * 校验是否具有使用错题集的权限
 */
public class CheckUsableRequest extends AsyncHttpRequest {

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.CHECK_USABLE;
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
		nameValuePairs.add(new BasicNameValuePair("sid", LoadStore.getInstances().getUid()));
	}

	@Override
	public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
		// 以服务端返回的 flag 作为校验结果
		boolean flag = jsonObj.getBoolean("flag");
		// getBoolean throws JSONException when "flag" is missing or is neither a boolean nor a
		// "true"/"false" string, and in that case no data is set.
		apiResponse.setData(flag);
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}
}
