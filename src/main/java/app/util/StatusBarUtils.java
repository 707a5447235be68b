/*
 * Only adds FLAG_TRANSLUCENT_STATUS to the Activity's window; no other flag is cleared or
 * restored.
 */
package app.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtils {

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
