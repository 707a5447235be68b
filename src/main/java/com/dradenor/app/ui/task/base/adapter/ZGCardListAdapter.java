/*
 * Shows String items as image cards, each loading its image from the path built by
 * HttpUrlManager.getFullImgPath, with a placeholder. Both constructors compute a fixed card width,
 * a quarter of the screen width left after subtracting a horizontal padding, and a height of eight
 * ninths of that width. Every bind applies this size to the card container. In enabled mode each
 * card shows a delete icon whose tap toasts the position; otherwise the icon is hidden.
 */
package com.dradenor.app.ui.task.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import app.util.log.AppLogger;
import app.util.ToastUtils;
import app.util.ScreenUtils;

import java.util.List;

public class ZGCardListAdapter extends BaseRecyclerAdapter<ZGCardListAdapter.ZGCardHolder, String> {

    public AppLogger logger = new AppLogger(ZGCardListAdapter.class.getSimpleName());
    public boolean isEnable;
    public int defaultImgRes;
    public int itemWidth;
    public int itemHeight;

    public ZGCardListAdapter(Context context, List objList, boolean isEnable) {
        super(context, objList);

        this.isEnable = isEnable;
        defaultImgRes = isEnable ? R.mipmap.icon_camera : R.mipmap.img_default_rect;
        // The default padding is 120 dp. For example, a 1080 px wide screen at 3x density leaves
        // 1080 - 360 = 720 px, so cards are 180 px wide and 180 * 8 / 9 = 160 px high.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 120.0F)) / 4;
        itemHeight = itemWidth * 8 / 9;
        logger.log(" ** ItemWidth ** " + itemWidth + " ** ItemHeight ** " + itemHeight);
    }

    /**
     * 自定义内边距
     */
    public ZGCardListAdapter(Context context, List objList, boolean isEnable, int horizontalPadding) {
        super(context, objList);

        this.isEnable = isEnable;
        defaultImgRes = isEnable ? R.mipmap.icon_camera : R.mipmap.img_default_rect;
        // Same computation with the caller's padding in dp; integer division truncates, so any
        // leftover pixels are dropped.
        itemWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, horizontalPadding)) / 4;
        itemHeight = itemWidth * 8 / 9;
        logger.log(" ** ItemWidth ** " + itemWidth + " ** ItemHeight ** " + itemHeight);
    }

    @Override
    public ZGCardHolder createNewHolder(View itemView) {
        return new ZGCardHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_item_zg_card_view;
    }

    @Override
    public void onBindViewHolder(ZGCardHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // New RelativeLayout params replace whatever params the inflated container had, fixing it
        // to the computed size on every bind.
        holder.container.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        holder.niv.loadImage(HttpUrlManager.getFullImgPath(getItem(position)), defaultImgRes);

        if (isEnable) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(String.valueOf(position));
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the icon takes up no space in read-only mode.
            holder.ivDelete.setVisibility(View.GONE);
        }
    }

    public class ZGCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        public View container;
        @BindView(R.id.delete_iv)
        public ImageView ivDelete;
        @BindView(R.id.niv)
        public NetImageView niv;

        public ZGCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
