/*
 * Shows a short Toast with KAPPApplication's Context, so no Activity is needed.
 */
package app.util;

import android.widget.Toast;

import com.lorvatia.library.KAPPApplication;

/**
 * 全局吐司：用应用的Context显示一条短提示
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(KAPPApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
