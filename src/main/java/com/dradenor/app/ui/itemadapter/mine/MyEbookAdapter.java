/*
 * Shelf adapter that binds rows exactly like MallBookItemAdapter, then hides the price view.
 */
package com.dradenor.app.ui.itemadapter.mine;

import android.app.Activity;
import android.view.View;

import com.dradenor.app.api.data.mine.BookInfo;

import java.util.List;

/**
 * 我的电子书（三列书架）：与商城同样的封面和书名，已购买的书不显示价格
 */
public class MyEbookAdapter extends MallBookItemAdapter {

    public MyEbookAdapter(Activity activity, List<BookInfo> books) {
        super(activity, books);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // This runs on every bind, after the parent fills the row, so a recycled row never shows a
        // price.
        holder.tvPrice.setVisibility(View.GONE);
    }
}
