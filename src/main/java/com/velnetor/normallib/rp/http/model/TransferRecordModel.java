/*
 * Response describing one transfer: its type, amount, sender and user names, two timestamps, and
 * an isSelf flag.
 */
package com.velnetor.normallib.rp.http.model;

public class TransferRecordModel extends BaseModel {

    public int transferType;
    public String amount;
    public String sendUserName;
    public String transferTime;
    public String dealTime;
    public String username;
    public boolean isSelf;

}
