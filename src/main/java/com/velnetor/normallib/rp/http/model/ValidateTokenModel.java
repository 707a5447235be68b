/*
 * Response that returns valiToken alongside the status fields inherited from BaseModel.
 */
package com.velnetor.normallib.rp.http.model;

public class ValidateTokenModel extends BaseModel {

    public String valiToken;
}
