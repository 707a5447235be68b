/*
 * Public-field record of one bound bank card. It is Serializable, so it can travel in an Intent or
 * Bundle.
 */
package com.velnetor.normallib.rp.http.model;

import java.io.Serializable;

/**
 * 已绑定的银行卡
 */
public class BankCard implements Serializable {
    public String bankCardNo;
    public String bankName;
    public String bankCardNoDesc;   //例如 尾号1234
    public String logo_url;
    public String mobileNo;         //银行预留手机号
}
