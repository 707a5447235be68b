/*
 * Response model for an account list request, carrying the password flag and bound bank cards.
 */
package com.velnetor.normallib.wallet.http.model;

import java.util.List;

public class AccountListResult extends BaseResponse {
    /**
     * 是否已设置交易密码
     */
    public int isSetPwd;
    /**
     * 银行卡列表
     */
    public List<BankCardInfo> accountList;
}
