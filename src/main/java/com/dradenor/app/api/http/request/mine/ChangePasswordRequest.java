/*
 * Sends a password change for the account identified by id, posting the old and new password as
 * form fields to the change-password URL. All three fields start as empty strings, so a setter
 * left uncalled sends "" rather than null. Nothing is read from the response body.
 */
package com.dradenor.app.api.http.request.mine;

import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordRequest extends AsyncHttpRequest {
    public String oldPassword = "";
    public String newPassword = "";
    public String id = "";

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.URL_CHANGE_PASSWORD;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
    }
    
    public void setId(String id){
    	this.id = id;
    }
    
    public void setNewPassword(String newPassword){
    	this.newPassword = newPassword;
    }
    
    public void setOldPassword(String oldPassword){
    	this.oldPassword = oldPassword;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> values) {
        // Unlike most requests in this package, the account id comes from the caller through
        // setId, not from LoadStore.
        values.add(new BasicNameValuePair("id", id));
        values.add(new BasicNameValuePair("oldPassword", oldPassword));
        values.add(new BasicNameValuePair("newPassword", newPassword));
    }

    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }
}
