/*
 * Model type of the requestVerifyCode, sendBindCardCode and sendVerifyCode callbacks.
 */
package com.velnetor.normallib.rp.http.model;

public class SendCodeResModel extends BaseModel {
    public String trade_id;
    public String mobileToken;
}
