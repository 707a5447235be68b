/*
 * Shows a LoadingDialog and posts its dismiss to the decor view, so the dialog closes once the
 * main looper reaches that message.
 */
package app.widget.dialog;

import android.app.Activity;

/**
 * 在页面上显示加载对话框
 */
public class LoadingHelper {

    public static void show(Activity activity) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        // 只盖住交给下载之前这一步：下载自己显示并关闭“加载中...”
        activity.getWindow().getDecorView().post(dialog::dismiss);
    }
}
