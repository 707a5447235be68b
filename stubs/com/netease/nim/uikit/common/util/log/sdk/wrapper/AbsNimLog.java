// Stand-in for the NetEase NIM UIKit log wrapper (com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog),
// which no registry serves; it hands on to android.util.Log.
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

public abstract class AbsNimLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
