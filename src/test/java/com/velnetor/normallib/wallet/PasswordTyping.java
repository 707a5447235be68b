/*
 * Waits until a wallet screen shows its password sheet, found by the fragment tag "input_pwd",
 * then fills its grid so the screen reacts as to a typed password.
 */
package com.velnetor.normallib.wallet;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.velnetor.normallib.R;
import com.velnetor.normallib.WalletTestSupport;
import com.velnetor.normallib.base.view.passwordview.GridPasswordView;

/** Types a pay password into the open password sheet of a wallet screen. */
class PasswordTyping {

    static void enter(FragmentActivity activity, String password) {
        // The sheet is added after a server answer, so it is polled for instead of being expected
        // at once.
        WalletTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("input_pwd") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("input_pwd");
        // The grid lives in the dialog's own window, not in the activity's view tree.
        GridPasswordView grid = sheet.getDialog().findViewById(R.id.gpv_pswd);
        grid.getEditText().setText(password);
        // Idling lets the work the text change triggers run on the main looper.
        WalletTestSupport.idle();
    }
}
