/*
 * Response model carrying the serial number of a created trade.
 */
package com.velnetor.normallib.wallet.http.model;

public class TradeIdResult extends BaseResponse {
    /**
     * 交易流水号
     */
    public String trade_id;
}
