/*
 * Response model with the same single mobileToken field, read directly.
 */
package com.velnetor.normallib.wallet.http.model;

public class MobileTokenResult extends BaseResponse {
    public String mobileToken;
}
