/*
 * One entry of receiveHistoryList; MyRpActivity puts all three fields into each row.
 */
package com.velnetor.normallib.wallet.http.model;

/**
 * 红包领取记录
 */
public class RedPacketReceiveRecord {
    public String nickName;
    public String money;
    public String time;
}
