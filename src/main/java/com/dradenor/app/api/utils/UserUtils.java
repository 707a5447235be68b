/*
 * Keeps the current user in memory, backed by the JSON copy stored in LoadStore. getUserInfo
 * parses that stored string on first access and caches the result. clearUserData empties the
 * stored user, uid and password and drops the cache, so the next read starts from an empty string.
 * setUserInfo changes only the in-memory object and writes nothing to LoadStore.
 */
package com.dradenor.app.api.utils;

import android.text.TextUtils;

import com.dradenor.app.api.data.loginregister.UserInfo;
import com.dradenor.app.api.http.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUtils {

    public static UserUtils userUtils = null;
    public UserInfo userInfo;
    public boolean travelerTarget = false;

    public static UserUtils getIntances() {
        if (userUtils == null){
            userUtils = new UserUtils();
        }
        return userUtils;
    }

    public void clearUserData(){
        LoadStore.getInstances().setUserInfoStr("");
        LoadStore.getInstances().setUid("");
        LoadStore.getInstances().setPwd("");
        userInfo = null;
    }

    public UserInfo getUserInfo() {
        // Never returns null: when the stored string is empty or is not valid JSON, userInfo stays
        // null and finally puts in a blank UserInfo. That blank object is then cached as well.
        if (userInfo == null){
            try {
                String userStr = LoadStore.getInstances().getUserInfoStr();
                if (!TextUtils.isEmpty(userStr)){
                    JSONObject jsonObject = new JSONObject(userStr);
                    userInfo = new GsonUtils<UserInfo>().analysisInfo(jsonObject, UserInfo.class);
                }
            } catch (JSONException e) {
                // invalid stored data falls back to an empty UserInfo below
            }finally {
                if (userInfo == null){
                    userInfo = new UserInfo();
                }
            }
        }
        return userInfo;
    }

    public boolean isTravelerTarget() {
        return travelerTarget;
    }

    public void setTravelerTarget(boolean travelerTarget) {
        this.travelerTarget = travelerTarget;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
