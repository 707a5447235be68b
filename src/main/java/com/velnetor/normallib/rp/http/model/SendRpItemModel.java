/*
 * Plain row with public string fields; money and time are kept as text.
 */
package com.velnetor.normallib.rp.http.model;

/**
 * 发出的红包记录中的一行
 */
public class SendRpItemModel {
    public String envelopeId;
    public String money;
    public String time;
}
