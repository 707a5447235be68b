/*
 * Response model that adds string fields to BaseModel, including money amounts, an envelope id,
 * token_id and payUrl.
 */
package com.velnetor.normallib.rp.http.model;

public class OpenRpModel extends BaseModel {

    public String paramStr;
    public String hasCompInfo;
    public String leftMoney;
    public String envelopeId;
    public String realName;
    public String limitMoney;
    public String token_id;
    public String payUrl;

}
