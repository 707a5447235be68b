/*
 * Wraps an AlertDialog, built once, that reports an exceeded payment limit and shows the given
 * maximum; its OK button only closes it.
 */
package com.velnetor.normallib.rp.widget;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 超过支付限额的提示
 */
public class LimitDialog {

    private final AlertDialog dialog;

    public LimitDialog(Activity activity, String limitMoney) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage("超出支付限额，本次最多可支付 ¥" + limitMoney)
                .setPositiveButton("确定", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
