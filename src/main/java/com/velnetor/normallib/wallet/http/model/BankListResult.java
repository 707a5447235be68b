/*
 * Response model carrying a list of bank cards under the bankList key.
 */
package com.velnetor.normallib.wallet.http.model;

import java.util.List;

public class BankListResult extends BaseResponse {
    /**
     * 卡列表
     */
    public List<BankCardInfo> bankList;
}
