/*
 * One trade row with four string fields, kept as text rather than numbers.
 */
package com.velnetor.normallib.wallet.http.model;

/**
 * 交易明细中的一行
 */
public class TradeItemDetail {
    public String tradeType;    //充值、提现、红包
    public String amount;       //带符号，例如 +10.00
    public String tradeTime;
    public String status;
}
