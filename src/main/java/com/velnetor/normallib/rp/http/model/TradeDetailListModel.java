/*
 * Paged trade-detail response: pageCount plus a list of TradeItemDetail entries from the wallet
 * package.
 */
package com.velnetor.normallib.rp.http.model;

import com.velnetor.normallib.wallet.http.model.TradeItemDetail;
import java.util.List;

public class TradeDetailListModel extends BaseModel {
    public int pageCount;
    public List<TradeItemDetail> details;
}
