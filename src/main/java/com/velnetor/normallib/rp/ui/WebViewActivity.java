/*
 * Static helper that opens EnBrowserActivity from the given activity, with a fixed WeChat Pay
 * title and the given URL; it holds no state.
 */
package com.velnetor.normallib.rp.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开微信支付页面（在 EnBrowserActivity 中显示）
 */
public class WebViewActivity {

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, EnBrowserActivity.class);
        intent.putExtra("title", "微信支付");
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
