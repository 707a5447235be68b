/*
 * Plain on/off model; unlike the other models it does not extend BaseResponse, so it has no
 * success check or respmsg.
 */
package com.velnetor.normallib.wallet.http.model;

public class SwitchResult{
    public boolean enabled;
}
