/*
 * Entry activity for WeChat callbacks; onCreate only calls through, so all handling comes from
 * WXCallbackActivity.
 */
package com.dradenor.app.wxapi;

import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
