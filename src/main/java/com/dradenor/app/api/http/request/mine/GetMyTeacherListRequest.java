/*
 * Fetches a teacher list for one student id. The caller sets the id, which is posted under the key
 * "id". A non-null "info" array in the reply is turned into TeacherInfo objects and stored as the
 * response data.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.data.mine.TeacherInfo;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMyTeacherListRequest extends AsyncHttpRequest {
    public String studentId;

    /**
     * Starting from an empty string means an unset id is still posted, as "", rather than as null.
     */
    public GetMyTeacherListRequest() {
        studentId = "";
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_GET_MY_TEACHER_LIST;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        list.add(new BasicNameValuePair("id", studentId));
    }

    @Override
    public void parseResponse(ApiResponse apiResponse, JSONObject jsonObject) throws JSONException {
        // isNull covers both a missing key and a JSON null value; either one leaves the response
        // data unset.
        if (!jsonObject.isNull("info")) {
            apiResponse.setData(new GsonUtils().analysisList(jsonObject.getJSONArray("info"), TeacherInfo.class));
        }
    }
}
