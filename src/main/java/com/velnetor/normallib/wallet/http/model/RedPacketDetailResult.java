/*
 * Response model for a red packet's detail page: receive counts, amount, sender profile and a page
 * of receive records.
 */
package com.velnetor.normallib.wallet.http.model;

import java.util.List;

public class RedPacketDetailResult extends BaseResponse {

    public int receiveCount = 0;

    public int receiceLuckCount;

    public String receiveMoney;

    public String avatar;

    public String nickName;

    /**
     * One page of receive records; maxPage gives the page count for paging requests.
     */
    public List<RedPacketReceiveRecord> receiveHistoryList;

    public int maxPage;
}
