// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), which no registry serves.
// Alipay is billing: no Alipay app or server runs here, so every payment is answered "cancelled by the user"
// (resultStatus 6001). Nothing in the main code can make it answer "paid"; only a test can, by shadowing pay().
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays orderInfo; blocks like the SDK and returns "resultStatus={..};result={..};memo={..}". */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};result={};memo={用户取消}";
    }
}
