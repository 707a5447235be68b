/*
 * Result of requestMyWalletInfo: the shared status fields plus password, balance, card,
 * red-envelope, freeze and quick-redeem fields, with amounts kept as strings.
 */
package com.velnetor.normallib.wallet.http.model;

/**
 * 钱包首页信息
 */
public class WalletInfoResult extends BaseResponse {
    public int isHasPwd;
    public String balance;
    public int userCardCount;
    public int isSupportRedEnvelope;
    public boolean freezeExist;
    public String freezeBlance;
    public int isSupportQuickRedeem;
}
