/*
 * Response model for the wallet balance screen: the balance, redeem limits and texts, fee,
 * provinces and bound bank cards.
 */
package com.velnetor.normallib.wallet.http.model;

import java.util.List;

public class BalanceInfoResult extends BaseResponse {
    /**
     * 是否已设置密码
     */
    public int isSetPwd;
    /**
     * 余额
     */
    public String balance;
    /**
     * 省份列表
     */
    public List<ProvinceInfo> provinceList;

    /**
     * 用户绑定的银行卡列表
     */
    public List<BankCardInfo> accountList;

    /**
     * The redeem limit fields below are text, like balance and charge, so callers must parse them
     * before doing arithmetic.
     */
    public String maxQuickRedeemMaxMoney;

    public String maxQuickRedeemMoney;

    public String maxRedeemMoney;

    public String redeemDesc;

    public String redeemDesc1;

    public String maxDayQuickRedeemMoney;

    /**
     * 手续费
     */
    public String charge;
}
