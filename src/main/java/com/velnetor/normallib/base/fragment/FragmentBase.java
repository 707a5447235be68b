/*
 * Fragment-hosted ProgressDialog used as the loading indicator. It shows a default message until
 * one is set, can be added even after state is saved, and reports back-key cancellation through
 * DialogCallback.
 */
package com.velnetor.normallib.base.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 加载中对话框；按返回键取消时通知 DialogCallback
 */
public class FragmentBase extends DialogFragment {

    public interface DialogCallback {
        void onDialogCancel();
    }

    /**
     * Shown when no message is given, or when reset or setMessage receives null or an empty
     * string.
     */
    private static final String DEFAULT_MESSAGE = "加载中...";
    private DialogCallback callback;
    private String message = DEFAULT_MESSAGE;

    public static FragmentBase getInstance() {
        return new FragmentBase();
    }

    public static FragmentBase getInstance(DialogCallback callback) {
        FragmentBase fragment = new FragmentBase();
        // The callback is kept in a field only, not in the fragment's arguments.
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(message);
        // Touches outside do not close it, but the back key still cancels it, which reaches
        // onCancel below.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void showAllowingStateLoss(FragmentManager fm) {
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing; the
        // class name is used as the fragment tag.
        fm.beginTransaction().add(this, FragmentBase.class.getName()).commitAllowingStateLoss();
    }

    public void setMessage(String message) {
        // Null or empty input falls back to the default text.
        this.message = message == null || message.length() == 0 ? DEFAULT_MESSAGE : message;
        // If the dialog is already showing, its text is updated in place; otherwise the stored
        // message is used when onCreateDialog runs.
        if (getDialog() instanceof ProgressDialog) {
            ((ProgressDialog) getDialog()).setMessage(this.message);
        }
    }

    /**
     * 恢复默认提示文字
     */
    public void reset() {
        setMessage(DEFAULT_MESSAGE);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) {
            callback.onDialogCancel();
        }
    }
}
