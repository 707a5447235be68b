/*
 * Response model carrying a validation token for a later request.
 */
package com.velnetor.normallib.wallet.http.model;

public class ValiTokenResult extends BaseResponse{
    /**
     * 校验参数
     */
    public String valiToken;
}
