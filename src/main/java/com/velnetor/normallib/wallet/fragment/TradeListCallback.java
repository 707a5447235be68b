/*
 * Handles one page of trade history for TradeHistoryFragment. It appends the page's details to the
 * fragment's items, keeps a single load-more footer as the last item, and advances pageIndex. It
 * resets the loading flag on failure, on error responses and after a non-empty page.
 */
package com.velnetor.normallib.wallet.fragment;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.http.OkHttpModelCallBack;
import com.velnetor.normallib.base.utils.ToastUtil;
import com.velnetor.normallib.wallet.http.model.SwitchResult;
import com.velnetor.normallib.wallet.http.model.TradeItemDetail;
import com.velnetor.normallib.wallet.http.model.TradeListResponse;

import java.util.ArrayList;
import java.util.List;

public class TradeListCallback extends OkHttpModelCallBack<TradeListResponse> {

    public final TradeHistoryFragment tradeListFragment;

    public TradeListCallback(TradeHistoryFragment fragment) {
        this.tradeListFragment = fragment;
    }

    @Override
    public void onFail(String errMsg) {
        // Clearing loading lets the fragment request the same page again.
        DialogDisplay.getInstance().dialogCloseLoading(tradeListFragment.activity);
        ToastUtil.showToast(tradeListFragment.activity, tradeListFragment.getString(R.string.jrmf_w_net_error_l));
        tradeListFragment.loading = false;
    }

    @Override
    public void onSuccess(TradeListResponse response) {
        // The loading dialog is closed before the isFinishing check. A finishing activity returns
        // without resetting loading.
        DialogDisplay.getInstance().dialogCloseLoading(tradeListFragment.activity);

        if (tradeListFragment.activity.isFinishing()) {
            return;
        }

        if (null == response) {
            ToastUtil.showToast(tradeListFragment.activity, tradeListFragment.getString(R.string.jrmf_w_net_error_l));
            tradeListFragment.loading = false;
            return;
        }

        if (response.isSuccess()) {
            List<TradeItemDetail> list = response.details;
            if (list != null && list.size() > 0) {
                // The footer is created once, on the first non-empty page. It is enabled when that
                // page holds more than 9 items: a first page of 10 enables it, a page of 7 does
                // not.
                if (tradeListFragment.loadMoreItem == null) {
                    tradeListFragment.loadMoreItem = new SwitchResult();
                    if (list.size() > 9) {
                        tradeListFragment.loadMoreItem.enabled = true;
                    } else {
                        tradeListFragment.loadMoreItem.enabled = false;
                    }
                }
                if (tradeListFragment.items == null) {
                    tradeListFragment.items = new ArrayList<>();
                }
                // Adds the footer only once, so it stays a single item at the end of the list.
                if (!tradeListFragment.items.contains(tradeListFragment.loadMoreItem)) {
                    tradeListFragment.items.add(tradeListFragment.loadMoreItem);
                }

                // Inserts before the last index, which holds the footer. For items [A, B, footer]
                // of size 3, the new details go in at index 2.
                tradeListFragment.items.addAll(tradeListFragment.items.size() - 1, response.details);

                // Only the first page switches the flipper to child 1 and records the total
                // pageCount.
                if (tradeListFragment.pageIndex == 1) {
                    tradeListFragment.viewFlipper.setDisplayedChild(1);
                    tradeListFragment.pageCount = response.pageCount;
                }

                // pageIndex advances only after a non-empty page, so an empty reply asks for the
                // same page next time.
                tradeListFragment.pageIndex = tradeListFragment.pageIndex + 1;
                tradeListFragment.adapter.notifyDataSetChanged();
                tradeListFragment.loading = false;
            } else {
                // An empty page disables the existing footer, which stops further load-more.
                if (tradeListFragment.loadMoreItem != null) {
                    tradeListFragment.loadMoreItem.enabled = false;
                    tradeListFragment.adapter.notifyDataSetChanged();
                }
            }
        } else {
            // Only the exact pair of respmsg "非法请求" and respstat "S0002" triggers an immediate
            // reload through loadDataByIndex; every other error shows the server message.
            if ("非法请求".equals(response.respmsg) && "S0002".equals(response.respstat)) {
                tradeListFragment.loadDataByIndex();
            } else {
                ToastUtil.showToast(tradeListFragment.activity, response.respmsg);
            }
            tradeListFragment.loading = false;
        }
    }
}
