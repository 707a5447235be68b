// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI), which no registry serves: the app's line to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands req to WeChat; WeChat's answer comes back to the app's wxapi activity. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer out of the intent that started a wxapi activity and hands it to handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
