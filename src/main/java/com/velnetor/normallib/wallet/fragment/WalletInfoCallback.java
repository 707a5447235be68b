/*
 * Fills DepositFragment from the withdrawal info response. It stores the card list, the provinces
 * and the fee as minDeposit, picks the cap by depositType, writes the limit text, and shows either
 * the selected card or the add-card layout. The loading dialog is closed in every case. A null
 * response or a network failure shows a network error, and a server error shows respmsg; none of
 * these change the fragment.
 */
package com.velnetor.normallib.wallet.fragment;

import android.view.View;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.ImageLoadUtil;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.wallet.http.model.BalanceInfoResult;
import com.velnetor.normallib.wallet.http.model.BankCardInfo;

/**
 * 提现页信息：银行卡、省份、可提金额上限（快速提现另有手续费，且金额不得低于手续费）
 */
class WalletInfoCallback extends OkHttpModelCallBack<BalanceInfoResult> {
    private final DepositFragment fragment;

    WalletInfoCallback(DepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BalanceInfoResult result) {
        DialogDisplay.getInstance().dialogCloseLoading(fragment.activity);
        if (result == null) {
            ToastUtil.showToast(fragment.activity, fragment.getString(R.string.jrmf_w_net_error_l));
            return;
        }
        if (!result.isSuccess()) {
            ToastUtil.showToast(fragment.activity, result.respmsg);
            return;
        }
        fragment.bankCards = result.accountList;
        fragment.provinces = result.provinceList;
        fragment.minDeposit = result.charge;
        // depositType 0 uses the quick-withdrawal cap and shows its redeemDesc tip. Any other
        // value uses the normal cap and leaves the tip as it is.
        if (fragment.depositType == 0) {
            fragment.maxAmount = result.maxQuickRedeemMoney;
            fragment.tipView.setText(result.redeemDesc);
        } else {
            fragment.maxAmount = result.maxRedeemMoney;
        }
        fragment.limitText.setText("本次最多可提现 " + fragment.maxAmount + " 元");
        // A null or empty card list shows the add-card layout instead of a card.
        if (fragment.bankCards != null && fragment.bankCards.size() > 0) {
            fragment.bankCardLayout.setVisibility(View.VISIBLE);
            fragment.addCardLayout.setVisibility(View.GONE);
            // selectedCardIndex is used directly, so it must lie within the new card list.
            BankCardInfo card = fragment.bankCards.get(fragment.selectedCardIndex);
            fragment.cardNameText.setText(card.bankName);
            // The masked card number is inserted into the jrmf_w_card_des format string.
            fragment.cardTypeText.setText(String.format(fragment.getString(R.string.jrmf_w_card_des), card.bankCardNoDesc));
            ImageLoadUtil.getInstance().loadImage(fragment.bankIconView, card.logo_url);
        } else {
            fragment.bankCardLayout.setVisibility(View.GONE);
            fragment.addCardLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFail(String error) {
        DialogDisplay.getInstance().dialogCloseLoading(fragment.activity);
        ToastUtil.showToast(fragment.activity, fragment.getString(R.string.jrmf_w_net_error_l));
    }
}
