/*
 * Response model returning only the password flag after setting a password.
 */
package com.velnetor.normallib.wallet.http.model;

public class SetPwdResult extends BaseResponse {
    /**
     * 是否已设置密码
     */
    public int isSetPwd;
}
