package com.dradenor.app.api.data.mine;

/**
 * 购买会员生成的订单支付信息，与电子书订单同一结构
 */
public class BuyVipOrderInfo extends BuyEbookOrderInfo {
}
