/*
 * Paged send-history response with totals, the user's avatar and nickname, SendRpItemModel entries
 * and maxPage.
 */
package com.velnetor.normallib.rp.http.model;

import java.util.List;

public class SendRpHistoryModel extends BaseModel {
    public String avatar;
    public String sendMoney;
    public String nickName;
    public int sendCount;
    public List<SendRpItemModel> sendHistoryList;
    public int maxPage;
}
