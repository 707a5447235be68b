/*
 * One page of requestTradeList results, asked for ten at a time, plus pageCount.
 */
package com.velnetor.normallib.wallet.http.model;

import java.util.List;

/**
 * 一页交易明细
 */
public class TradeListResponse extends BaseResponse {
    public List<TradeItemDetail> details;
    public int pageCount;
}
