/*
 * Handles the withdrawal response for DepositFragment, first closing the loading dialog in every
 * case. On success it shows a toast, closes the password dialog, asks the wallet home screen to
 * reload if it is open, and finishes the host activity. A null response, a server error or a
 * network failure shows a toast and clears the password grid so the user can enter it again.
 */
package com.velnetor.normallib.wallet.fragment;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.manager.CusActivityManager;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.base.view.passwordview.GridPasswordView;
import com.velnetor.normallib.wallet.http.model.BaseResponse;
import com.velnetor.normallib.wallet.ui.MyWalletActivity;

/**
 * 提现结果：成功则刷新钱包首页并关闭提现页，失败清空密码重输
 */
class DepositCallback extends OkHttpModelCallBack<BaseResponse> {
    private final DepositFragment fragment;
    private final GridPasswordView passwordView;

    DepositCallback(DepositFragment fragment, GridPasswordView passwordView) {
        this.fragment = fragment;
        this.passwordView = passwordView;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        DialogDisplay.getInstance().dialogCloseLoading(fragment.activity);
        if (response == null) {
            ToastUtil.showToast(fragment.activity, fragment.getString(R.string.jrmf_w_net_error_l));
            passwordView.clearPassword();
            return;
        }
        if (response.isSuccess()) {
            ToastUtil.showToast(fragment.activity, "提现申请已提交");
            fragment.payPwdDialog.dismissAllowingStateLoss();
            // The wallet screen is looked up in the activity stack and may be absent; in that case
            // there is nothing to refresh.
            MyWalletActivity wallet = CusActivityManager.getInstance().findActivity(MyWalletActivity.class);
            if (wallet != null) {
                wallet.loadWalletInfo();
            }
            fragment.activity.finish();
        } else {
            // The server's message is shown as it is. The password dialog stays open with the grid
            // emptied.
            ToastUtil.showToast(fragment.activity, response.respmsg);
            passwordView.clearPassword();
        }
    }

    @Override
    public void onFail(String error) {
        DialogDisplay.getInstance().dialogCloseLoading(fragment.activity);
        ToastUtil.showToast(fragment.activity, fragment.getString(R.string.jrmf_w_net_error_l));
        passwordView.clearPassword();
    }
}
