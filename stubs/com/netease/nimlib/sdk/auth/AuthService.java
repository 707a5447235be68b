// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth.AuthService), which no registry serves.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.RequestCallback;

public interface AuthService {

    /** Signs in; the answer reaches the callback on the main thread. */
    void login(LoginInfo info, RequestCallback<LoginInfo> callback);

    void logout();
}
