// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelbase.BaseReq), which no registry serves: a request to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
