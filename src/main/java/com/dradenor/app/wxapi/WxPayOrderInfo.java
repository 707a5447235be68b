/*
 * Holds WeChat Pay order data in two forms. The outer fields feed the pay overload that signs on
 * the client, and WxPayResult carries server-signed parameters for the other overload. Setters
 * only assign.
 */
package com.dradenor.app.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付订单（由客户端按订单信息签名发起）
 */
public class WxPayOrderInfo {

    public String partner;
    public String orderNo;
    public String price;
    public String notifyUrl;
    /**
     * Merchant secret appended as key= at the end of the signed text.
     */
    public String partnerKey;
    public String goodsName;

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setPartnerKey(String partnerKey) {
        this.partnerKey = partnerKey;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * 服务端已下单并签名的微信支付参数（创建订单接口返回的info）
     */
    public static class WxPayResult {
        public String appid;
        public String partnerid;
        public String prepayid;
        /**
         * The JSON key is package, a Java keyword, so Gson maps it to packageValue.
         */
        @SerializedName("package")
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
