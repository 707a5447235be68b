/*
 * Connects the withdrawal password dialog to DepositFragment: a finished entry goes to reqDeposit
 * together with its grid, and forgotten password closes the dialog and opens GetPwdActivity with
 * true.
 */
package com.velnetor.normallib.wallet.fragment;

import com.velnetor.normallib.base.view.passwordview.GridPasswordView;
import com.velnetor.normallib.wallet.ui.GetPwdActivity;

/**
 * 提现密码输入完成后提交；忘记密码去找回
 */
class PayPwdListener implements PasswordDialogFragment.PasswordListener {
    private final DepositFragment fragment;

    PayPwdListener(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish(GridPasswordView gridPasswordView) {
        fragment.reqDeposit(gridPasswordView);
    }

    @Override
    public void forgetPwd() {
        // Dismissing with state loss allowed still closes the dialog after the fragment's state
        // has been saved.
        fragment.payPwdDialog.dismissAllowingStateLoss();
        GetPwdActivity.launch(fragment.activity, true);
    }
}
