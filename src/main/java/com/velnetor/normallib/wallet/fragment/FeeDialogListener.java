/*
 * Button handler for the fee notice: both buttons close it, and only the right one goes on to the
 * password dialog through showDialog.
 */
package com.velnetor.normallib.wallet.fragment;

import com.velnetor.normallib.base.fragment.InputPwdErrorDialogFragment;

/**
 * 手续费提示：左键取消，右键继续输入密码
 */
class FeeDialogListener implements InputPwdErrorDialogFragment.InputPwdErrorListener {
    private final DepositFragment fragment;

    FeeDialogListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeft() {
        fragment.feeErrorDialog.dismiss();
    }

    @Override
    public void onRight() {
        fragment.feeErrorDialog.dismiss();
        fragment.showDialog();
    }
}
