/*
 * Click handler for the add-new-card row in the card picker; it calls selectedCard with 4 and
 * index -1 instead of a list position.
 */
package com.velnetor.normallib.wallet.fragment;

import android.view.View;

/**
 * 选择银行卡弹窗中的“添加新卡”
 */
class NewCardClickListener implements View.OnClickListener {
    private final DepositFragment fragment;

    NewCardClickListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedCard(4, -1);
    }
}
