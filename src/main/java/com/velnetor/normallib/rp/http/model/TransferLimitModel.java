/*
 * Response that carries a transfer limit as a string, on top of BaseModel's status fields.
 */
package com.velnetor.normallib.rp.http.model;

public class TransferLimitModel extends BaseModel {

    public String transferLimit;
}
