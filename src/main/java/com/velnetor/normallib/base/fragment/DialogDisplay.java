/*
 * Singleton entry point for showing and closing the loading dialog, and for building the
 * two-button dialog. The loading calls are posted to the Activity's UI thread as task objects, and
 * a null Activity makes them no-ops.
 */
package com.velnetor.normallib.base.fragment;

import android.app.Activity;

/**
 * 加载框与双按钮提示框的统一入口（在 UI 线程执行）
 */
public class DialogDisplay {

    private static DialogDisplay instance;
    /**
     * Read by the next dialogLeftAndRight call and reset there, so its default is true.
     */
    private boolean canceledOnTouchOutside = true;

    public static synchronized DialogDisplay getInstance() {
        if (instance == null) {
            instance = new DialogDisplay();
        }
        return instance;
    }

    public void dialogLoading(Activity activity, String message) {
        if (activity != null) {
            // runOnUiThread runs the task at once when the caller is already on the UI thread;
            // otherwise it queues the task.
            activity.runOnUiThread(new ShowDialogTask(this, activity, message));
        }
    }

    public void dialogLoading(Activity activity, String message, FragmentBase.DialogCallback callback) {
        if (activity != null) {
            activity.runOnUiThread(new ShowDialogWithCallbackTask(this, activity, callback, message));
        }
    }

    public void dialogCloseLoading(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new DismissDialogTask(this, activity));
        }
    }

    /**
     * 只作用于下一次 dialogLeftAndRight
     */
    public DialogDisplay setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * 创建（不显示）左右两个按钮的提示框
     */
    public InputPwdErrorDialogFragment dialogLeftAndRight(Activity activity, String message, String left, String right,
                                                          InputPwdErrorDialogFragment.InputPwdErrorListener listener) {
        InputPwdErrorDialogFragment fragment = InputPwdErrorDialogFragment.newInstance(message, left, right, canceledOnTouchOutside);
        fragment.setListener(listener);
        // Resets to true so a false value set through setCanceledOnTouchOutside applies to this
        // dialog only.
        canceledOnTouchOutside = true;
        return fragment;
    }
}
