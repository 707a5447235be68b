/*
 * Model type of the bindCard callback, adding the payment-password flag.
 */
package com.velnetor.normallib.rp.http.model;

public class BindCardResModel extends BaseModel {
    public int isHasPwd;    //1 已设置支付密码
}
