/*
 * Carries the payment parameters returned when an order is created, as plain fields with getters,
 * so a payment step can read the partner, order number, price, URLs and keys; BuyVipOrderInfo
 * reuses the same shape.
 */
package com.dradenor.app.api.data.mine;

/**
 * 生成订单后的支付信息（saveOrder.do 的 info）：payType为1时继续调用微信或支付宝支付
 */
public class BuyEbookOrderInfo {

    public int payType;
    public String partner;
    public String orderNo;
    /**
     * The price stays the server's string and is not parsed here, so its format reaches the
     * payment step unchanged.
     */
    public String price;
    /**
     * 相对地址，使用时拼在HOST_URL后面
     */
    public String notifyUrl;
    public String partnerKey;
    public String goodsName;
    public String description;
    public String seller;
    public String key;

    public int getPayType() {
        return payType;
    }

    public String getPartner() {
        return partner;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getPartnerKey() {
        return partnerKey;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getDescription() {
        return description;
    }

    public String getSeller() {
        return seller;
    }

    public String getKey() {
        return key;
    }
}
