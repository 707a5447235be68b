/*
 * Receives WeChat responses through the Umeng WXCallbackActivity base, turns a payment result into
 * a text and a success flag, posts them via MessageCenter and closes itself. Requests are ignored,
 * and responses of other types leave the activity open.
 */
package com.dradenor.app.wxapi;

import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import com.dradenor.app.manager.MessageCenter;
import app.util.log.AppLogger;

public class WXPayEntryActivity extends WXCallbackActivity {

    public AppLogger logger = new AppLogger(WXPayEntryActivity.class.getSimpleName());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the base setup throws, the error is logged and the activity finishes instead of
        // crashing.
        try {
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            Log.e("WechatOnCreate", "Exception: " + e.toString());
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        logger.log("onPayFinish, errCode = " + resp.errCode);


        // 5: WeChat pay response
        if (resp.getType() == 5) {
            String result = "";
            boolean flag = false;
            // Only errCode 0 sets flag to true; -2 and -4 get their own texts, and any other code
            // falls to the default text.
            switch (resp.errCode) {
                case -2:
                    result = "取消";
                    break;
                case 0:
                    result = "成功";
                    flag = true;
                    break;
                case -4:
                    result = "被拒绝";
                    break;
                default:
                    result = "返回";
                    break;

            }
            Bundle data1 = new Bundle();
            data1.putString("result", result);
            data1.putBoolean("resultFlag", flag);
            // Receivers read the keys result and resultFlag from the bundle posted under id 1002.
            MessageCenter.post(1002, data1);
            finish();
        }
    }
}
