/*
 * Result of getAccountInfo: the shared status fields plus real-name state, name and identity
 * number.
 */
package com.velnetor.normallib.wallet.http.model;

/**
 * 实名信息，isAuthentication 1 为已认证
 */
public class AccountAuthResult extends BaseResponse {
    public int isAuthentication;
    public String realName;
    public String identityNo;
}
