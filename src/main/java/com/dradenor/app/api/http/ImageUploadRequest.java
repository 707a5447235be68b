/*
 * Uploads one image file as a multipart POST through Retrofit and reports where it was stored.
 * getRetrofitCall builds the call from the private ImageUploadInterface. parseResponse copies the
 * reply's "path" string into the ApiResponse data, and sets no data when "path" is missing or JSON
 * null.
 */
package com.dradenor.app.api.http;

import app.api.ApiResponse;
import app.api.upload.CosUploadTask;

import retrofit2.Retrofit;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class ImageUploadRequest extends CosUploadTask {

	@Override
	public String getRequestUrl() {
		return HttpUrlManager.getOssTempSecret;
	}

	@Override
	public Call<ResponseBody> getRetrofitCall(Retrofit retrofit, MultipartBody.Part file) {
		ImageUploadInterface service = retrofit.create(ImageUploadInterface.class);
		return service.upLoadPic(file);
	}

	@Override
	public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
		if (!jsonObj.isNull("path")) {
			apiResponse.setData(jsonObj.optString("path", ""));
		}
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	/**
	 * Retrofit resolves the relative path below against the base URL of the Retrofit instance
	 * passed to getRetrofitCall.
	 */
	private interface ImageUploadInterface {
		@Multipart
		@POST("upload/fileUploadByByte.do")
		Call<ResponseBody> upLoadPic(@Part MultipartBody.Part file);
	}
}
