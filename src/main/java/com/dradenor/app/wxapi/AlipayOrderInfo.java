/*
 * Plain holder for the Alipay order fields that PayHelper.Alipay.pay puts into its signed order
 * string; each setter only assigns its field.
 */
package com.dradenor.app.wxapi;

/**
 * 支付宝订单（创建订单接口返回的info也解析为本类）
 */
public class AlipayOrderInfo {

    public String description;
    public String notifyUrl;
    /**
     * Sent exactly as written as total_fee; no formatting is applied.
     */
    public String price;
    public String goodsName;
    public String seller;
    /**
     * RSA私钥（PKCS8，Base64）
     */
    public String key;
    /**
     * Sent as out_trade_no.
     */
    public String orderNo;
    public String partner;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }
}
