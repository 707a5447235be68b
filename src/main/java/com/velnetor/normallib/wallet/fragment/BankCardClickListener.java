/*
 * Click handler for one card row in the card picker; it calls DepositFragment.selectedCard with 5
 * and that row's index.
 */
package com.velnetor.normallib.wallet.fragment;

import android.view.View;

/**
 * 选择银行卡弹窗中的一张卡
 */
class BankCardClickListener implements View.OnClickListener {
    private final DepositFragment fragment;
    private final int index;

    BankCardClickListener(DepositFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedCard(5, index);
    }
}
