package app.widget.dialog;

import android.app.Activity;

/**
 * 在页面上显示加载对话框
 */
public class LoadingHelper {

    public static void show(Activity activity) {
        new LoadingDialog(activity).show();
    }
}
