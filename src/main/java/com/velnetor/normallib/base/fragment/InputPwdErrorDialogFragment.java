/*
 * Support-library DialogFragment showing a message with a left button and a right button.
 * newInstance stores the texts and the outside-touch flag in the arguments Bundle, and
 * onCreateDialog builds an AlertDialog from them. Button clicks go to a listener set separately
 * through setListener.
 */
package com.velnetor.normallib.base.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 一段提示加左右两个按钮的对话框
 */
public class InputPwdErrorDialogFragment extends DialogFragment {

    public interface InputPwdErrorListener {
        void onLeft();

        void onRight();
    }

    private InputPwdErrorListener listener;

    /**
     * Stores everything in arguments, so the texts and flag are available again when the system
     * recreates the fragment.
     */
    public static InputPwdErrorDialogFragment newInstance(String message, String left, String right, boolean canceledOnTouchOutside) {
        InputPwdErrorDialogFragment fragment = new InputPwdErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("left", left);
        args.putString("right", right);
        args.putBoolean("outside", canceledOnTouchOutside);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Held only in a field, so it must be set on each instance before clicks can be reported.
     */
    public void setListener(InputPwdErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // The left text becomes the negative button and the right text the positive button.
        // AlertDialog dismisses the dialog after either click.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(args.getString("message"))
                .setNegativeButton(args.getString("left"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no listener set, a click just closes the dialog.
                        if (listener != null) {
                            listener.onLeft();
                        }
                    }
                })
                .setPositiveButton(args.getString("right"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onRight();
                        }
                    }
                })
                .create();
        // Applies the flag captured by newInstance.
        dialog.setCanceledOnTouchOutside(args.getBoolean("outside"));
        return dialog;
    }
}
