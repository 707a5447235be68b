/*
 * Holds the common response fields; isSuccess() accepts either status 1 or respstat "0000", so a
 * response using either convention counts as a success.
 */
package com.velnetor.normallib.rp.http.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
    public static final long serialVersionUID = 1L;
    public String respstat;
    public String respmsg;
    public int status;


    public boolean isSuccess() {
        return status == 1 || "0000".equals(respstat);
    }

}
