/*
 * Posts the current student's id from LoadStore and a directory id to
 * URL_SUBMIT_EBOOK_HAD_DONE_DIRECTORY, the same address and keys that SubmitEbookDirectoryRequest
 * uses, and reads nothing from the reply.
 */
package com.dradenor.app.api.http.request.mine;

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
 * 提交目录尝试做完成
 *
 */

public class SubmitTryDoDirectoryRequest extends AsyncHttpRequest{

    /**
     * This is sent under the key "driectoryId" as spelled. It starts empty, so an unset id is sent
     * as "".
     */
    public String driectoryId = "";

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_SUBMIT_EBOOK_HAD_DONE_DIRECTORY;
    }

    /**
     * Nothing is parsed here, so this class sets no response data.
     */
    @Override
    public void parseResponse(ApiResponse response, JSONObject json) throws JSONException {

    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        params.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        params.add(new BasicNameValuePair("driectoryId", driectoryId));
    }

    public void setDriectoryId(String directoryId) {
        this.driectoryId = directoryId;
    }
}
