// Stand-in for the WeChat SDK (com.tencent.mm.sdk.modelpay.PayResp), which no registry serves: WeChat's pay answer.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    public static final int TYPE = 5;

    @Override
    public int getType() {
        return TYPE;
    }
}
