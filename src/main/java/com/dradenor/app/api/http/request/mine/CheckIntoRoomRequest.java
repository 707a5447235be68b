/*
 * Checks the logged-in student into a room by posting their LoadStore user id together with the
 * roomId set on the request. The response body is ignored, so callers only see whether the request
 * succeeded.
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
 * 签入房间
 * */
public class CheckIntoRoomRequest extends AsyncHttpRequest {
    public String roomId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.CHECK_INTO_ROOM;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        // The student id is read from LoadStore when the post values are built, so it reflects the
        // user logged in at send time, not when the request object was created.
        values.add(new BasicNameValuePair("studentId", LoadStore.getInstances().getUid()));
        values.add(new BasicNameValuePair("roomId", roomId));
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
