/*
 * Result of queryBankCardInfo. Its fields match the parameters of AddCardSecondActivity.start by
 * name and order.
 */
package com.velnetor.normallib.wallet.http.model;

/**
 * 查询卡号的返回，交给添加银行卡第二步
 */
public class AddCardResult extends BaseResponse {
    public String realName;
    public String bankName;
    public String identityNo;
    public String bankCardNo;
    public int isAuthentication;
    public String bankNo;
}
