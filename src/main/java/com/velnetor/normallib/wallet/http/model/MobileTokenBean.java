/*
 * Response model holding a mobile token, with a plain getter and setter that read and write the
 * public field directly.
 */
package com.velnetor.normallib.wallet.http.model;

public class MobileTokenBean extends BaseResponse{
    public String mobileToken;

    /**
     * Returns the field as stored, which may be null if the response lacked it.
     */
    public String getMobileToken() {
        return mobileToken;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }
}
