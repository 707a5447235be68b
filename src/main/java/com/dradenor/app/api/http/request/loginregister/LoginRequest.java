/*
 * Signs a student in and, on success, spreads the returned user across the app's stores.
 * setRequestPostValue sends either the entered credentials, with the password passed through
 * PasswordEncoder, or the credentials already saved in LoadStore. parseResponse reads the user
 * from the reply's "data" object, places it in UserUtils, and saves the id, account, password and
 * IM credentials to LoadStore. A later request with isLogin set to true therefore resends what the
 * previous successful login stored.
 */
package com.dradenor.app.api.http.request.loginregister;

import android.util.Log;

import com.dradenor.app.api.data.loginregister.UserInfo;
import com.dradenor.app.api.http.GsonUtils;
import com.dradenor.app.api.http.HttpUrlManager;
import com.dradenor.app.api.utils.LoadStore;
import com.dradenor.app.api.utils.UserUtils;
import com.lorvatia.library.api.http.AsyncHttpRequest;

import app.api.ApiResponse;
import com.dradenor.app.api.utils.PasswordEncoder;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */

public class LoginRequest extends AsyncHttpRequest {
    public String studentNo = "";
    public String password = "";
    // when true, the stored account and password are sent instead of the entered ones
    public boolean isLogin = false;

    @Override
    public String getRequestUrl() {
        return HttpUrlManager.USER_STUDENT_SIGN;
    }

    @Override
    public void parseResponse(ApiResponse response, JSONObject json)
            throws JSONException {
        Log.e("BaseResponse-response", response + " ");
        // The user is read from "data", unlike the "info" key used by the other requests in this
        // package.
        JSONObject inof = json.optJSONObject("data");
        UserInfo userInfo = new GsonUtils<UserInfo>().analysisInfo(inof, UserInfo.class);
        Log.e("UserInfo-getGradeTypeId", userInfo.getGradeTypeId() + " ");
        UserUtils.getIntances().setUserInfo(userInfo);
        // These saved values feed later requests. The uid is what other requests post as
        // studentId, and the account and password are what the isLogin branch sends.
        LoadStore.getInstances().setUid(userInfo.getId());
        LoadStore.getInstances().setAcount(userInfo.getStudentNo());
        LoadStore.getInstances().setPwd(userInfo.getPassword());
        LoadStore.getInstances().setImAccid(userInfo.getImAccid());
        LoadStore.getInstances().setImToken(userInfo.getImToken());
        response.setData(userInfo);
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {
        if (isLogin) {
            params.add(new BasicNameValuePair("studentNo", LoadStore
                    .getInstances().getAccount()));
            // The stored password is sent as held, without PasswordEncoder, because it is the
            // value copied from the previous login reply.
            params.add(new BasicNameValuePair("password", LoadStore
                    .getInstances().getPwd()));
        } else {
            params.add(new BasicNameValuePair("studentNo", studentNo));
            // Only the entered password is encoded, and this happens at build time, so setPassword
            // must be called before the parameters are filled.
            params.add(new BasicNameValuePair("password", PasswordEncoder.encode(password)));
        }

    }
}
