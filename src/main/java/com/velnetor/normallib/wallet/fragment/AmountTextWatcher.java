/*
 * Forwards every edit of the withdrawal amount field to DepositFragment.checkOverMoney, so an
 * over-limit toast can appear while the user types. The before and after hooks do nothing.
 */
package com.velnetor.normallib.wallet.fragment;

import android.text.Editable;
import android.text.TextWatcher;

public class AmountTextWatcher implements TextWatcher {
    public final DepositFragment depositFragment;

    public AmountTextWatcher(DepositFragment depositFragment) {
        this.depositFragment = depositFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text of the field, not only the changed characters, so
        // checkOverMoney can parse it as a complete amount.
        depositFragment.checkOverMoney(s);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
