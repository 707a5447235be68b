/*
 * Paged receive-history response: counts, the user's avatar and nickname, a list of
 * RpInfoModel.RpItemModel entries, and maxPage for paging.
 */
package com.velnetor.normallib.rp.http.model;

import java.util.List;

public class ReceiveRpHistoryModel extends BaseModel {

    public int receiveCount;
    public int receiceLuckCount;
    public String avatar;
    public String receiveMoney;
    public String nickName;
    public List<RpInfoModel.RpItemModel> receiveHistoryList;
    public int maxPage;
}
