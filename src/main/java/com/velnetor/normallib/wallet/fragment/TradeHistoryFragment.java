/*
 * Paged trade history for one user, filtered by type and freeze mode taken from the arguments.
 * loadDataByIndex requests the page in pageIndex through WalletHttpManager with a
 * TradeListCallback, and the loading flag blocks overlapping requests. items mixes TradeItemDetail
 * rows with the loadMoreItem marker. The adapter draws that marker as the load-more or no-more
 * row, and tapping it fetches the next page while it is enabled and pageIndex has not passed
 * pageCount. refresh starts paging again for a new type or freeze mode.
 */
package com.velnetor.normallib.wallet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.velnetor.normallib.R;
import com.velnetor.normallib.base.fragment.BaseFragment2;
import com.velnetor.normallib.base.fragment.DialogDisplay;
import com.velnetor.normallib.base.utils.ScreenUtil;
import com.velnetor.normallib.wallet.http.WalletHttpManager;
import com.velnetor.normallib.wallet.http.model.SwitchResult;
import com.velnetor.normallib.wallet.http.model.TradeItemDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易明细列表（分页，每页 10 条），列表末尾是“加载更多”
 */
public class TradeHistoryFragment extends BaseFragment2 {

    /**
     * Set when a request starts, so a second call to loadDataByIndex does nothing; refresh clears
     * it.
     */
    public boolean loading = false;
    /**
     * The marker row; the click handler finds it by reference, not by equality.
     */
    public SwitchResult loadMoreItem;
    public List<Object> items = new ArrayList<>();
    /**
     * Pages count from 1, and refresh resets this to 1.
     */
    public int pageIndex = 1;
    /**
     * Stays 0 until a response sets it, and while it is 0 the marker never triggers a load.
     */
    public int pageCount;
    public ViewAnimator viewFlipper;
    public BaseAdapter adapter;
    public String userId, thirdToken;
    public int type;
    public int freezeMode;

    /**
     * @param type 0 全部 1 收入 2 支出
     */
    public static TradeHistoryFragment newInstance(String userId, String thirdToken, int type, int freezeMode) {
        // All four values go into the arguments, so initData can read them again when the fragment
        // is recreated.
        TradeHistoryFragment fragment = new TradeHistoryFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("thirdToken", thirdToken);
        args.putInt("type", type);
        args.putInt("freezeMode", freezeMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jrmf_w_fragment_trade_history;
    }

    @Override
    public void initView() {
        viewFlipper = (ViewAnimator) rootView.findViewById(R.id.viewAnim);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_trade);
        adapter = new TradeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with pageIndex 3 and pageCount 2 a tap sends no request, and the row
                // reads as no more data.
                if (items.get(position) == loadMoreItem && loadMoreItem.enabled && pageIndex <= pageCount) {
                    loadDataByIndex();
                }
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        userId = bundle.getString("userId");
        thirdToken = bundle.getString("thirdToken");
        type = bundle.getInt("type");
        freezeMode = bundle.getInt("freezeMode");
        loadDataByIndex();
    }

    /**
     * 切换页签或冻结模式后从第一页重新加载
     */
    public void refresh(Activity activity, int type, int freezeMode) {
        // The same type and mode with a built view needs no reload. Before the view exists only
        // the fields change and no request is sent.
        if (this.type == type && this.freezeMode == freezeMode && rootView != null) {
            return;
        }
        this.type = type;
        this.freezeMode = freezeMode;
        if (rootView == null) {
            return;
        }
        // Paging goes back to page 1 and the list and marker are cleared before the adapter is
        // told, so it never reads stale rows.
        pageIndex = 1;
        items.clear();
        loadMoreItem = null;
        // The flag is cleared so a request still running for the old filter does not block loading
        // the new one.
        loading = false;
        // The animator returns to its first child while the new data loads.
        viewFlipper.setDisplayedChild(0);
        adapter.notifyDataSetChanged();
        loadDataByIndex();
    }

    public void loadDataByIndex() {
        if (loading) {
            return;
        }
        loading = true;
        DialogDisplay.getInstance().dialogLoading(activity, getString(R.string.jrmf_w_loading));
        WalletHttpManager.requestTradeList(activity, userId, thirdToken, type, pageIndex, freezeMode, new TradeListCallback(this));
    }

    private class TradeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled TextView is reused; otherwise a new one is made, and padding is set again
            // in both cases.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            int padding = ScreenUtil.dp2px(activity, 12);
            view.setPadding(padding, padding, padding, padding);
            Object item = items.get(position);
            if (item instanceof TradeItemDetail) {
                TradeItemDetail detail = (TradeItemDetail) item;
                view.setText(detail.tradeType + "    " + detail.amount + "\n" + detail.tradeTime + "  " + detail.status);
            } else {
                // Any entry that is not a TradeItemDetail is the marker, labelled with the same
                // condition the click handler uses.
                view.setText(loadMoreItem.enabled && pageIndex <= pageCount ? "加载更多" : "没有更多了");
            }
            return view;
        }
    }
}
