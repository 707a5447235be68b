/*
 * Recycler adapter for a list of BookInfo: each row loads the cover from a full image URL built
 * from the logo path, and shows the title and the price with a yuan suffix. MyEbookAdapter reuses
 * this binding and then hides the price.
 */
package com.dradenor.app.ui.itemadapter.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.BookInfo;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 电子书商城列表：封面、书名和价格
 */
public class MallBookItemAdapter extends BaseRecyclerAdapter<MallBookItemAdapter.ViewHolder, BookInfo> {

    public MallBookItemAdapter(Activity activity, List<BookInfo> books) {
        super(activity, books);
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BookInfo info = getItem(position);
        // The book mipmap is passed as the second argument, next to the cover URL.
        holder.niv.loadImage(HttpUrlManager.getFullImgPath(info.getLogoPath()), R.mipmap.book);
        holder.tvTitle.setText(info.getTitle());
        // getPrice is turned into text by concatenation, so 12.5 shows as 12.5元.
        holder.tvPrice.setText(info.getPrice() + "元");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_book;
    }

    /**
     * Public fields let subclasses such as MyEbookAdapter change the row after this class binds
     * it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.niv_book)
        public NetImageView niv;
        @BindView(R.id.tv_book_title)
        public TextView tvTitle;
        @BindView(R.id.tv_book_price)
        public TextView tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
