/*
 * Asks the server for the saved draft of one question as a form POST. setRequestPostValue sends
 * the four public fields plus the current user's id, read from LoadStore. parseResponse maps the
 * reply to a DraftUrlInfo and gives only the first entry of its info list as the response data.
 * The fields start as empty strings, so any left unset are posted empty.
 */
package com.dradenor.app.api.http.request;

import android.text.TextUtils;

import com.dradenor.app.api.data.DraftUrlInfo;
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
 * 获取草稿地址
 */
public class GetDraftRequest extends AsyncHttpRequest {

    public String quesId = "";
    public String ebookId = "";
    /**
     * 作业ID
     */
    public String studentTaskId = "";
    /**
     * 试题类型
     */
    public String type = "";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_DRAFT;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nameValuePairs) {
        // TextUtils.isEmpty is true for null as well as "", so a null task id passed to
        // setStudentTaskId is posted as an empty string; the other fields get no such guard and
        // are posted as they stand.
        if (TextUtils.isEmpty(studentTaskId)) {
            studentTaskId = "";
        }
        nameValuePairs.add(new BasicNameValuePair("studentTaskId", studentTaskId));
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("ebookId", ebookId));
        nameValuePairs.add(new BasicNameValuePair("quesId", quesId));
        nameValuePairs.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObj) throws JSONException {
        if (!jsonObj.isNull("info")) {
            GsonUtils<DraftUrlInfo> gsonUtils = new GsonUtils<DraftUrlInfo>();
            // The whole reply object, not its "info" member, is handed to the parser.
            DraftUrlInfo info = gsonUtils.analysisInfo(jsonObj, DraftUrlInfo.class);
            // An empty or missing list leaves the response data unset, so a caller must handle the
            // case of no draft.
            if (info != null && info.info != null && info.info.size() > 0) {
                apiResponse.setData(info.info.get(0));
            }
        }
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }


    //============================GET SET====================================

    public void setType(String type) {
        this.type = type;
    }

    public void setEbookId(String ebookId) {
        this.ebookId = ebookId;
    }

    public void setQuesId(String quesId) {
        this.quesId = quesId;
    }

    public void setStudentTaskId(String studentTaskId) {
        this.studentTaskId = studentTaskId;
    }
}
