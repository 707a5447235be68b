/*
 * Model type of both the sendSingleEnvelope and sendGroupEnvelope callbacks.
 */
package com.velnetor.normallib.rp.http.model;

/**
 * 发红包的返回：红包 id 加上账户信息（余额、银行卡、可用支付方式）
 */
public class RedEnvelopeModel extends AccountInfoModel {
    public String envelopeId;
}
