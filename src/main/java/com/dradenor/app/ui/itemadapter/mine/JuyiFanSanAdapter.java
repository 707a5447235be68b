/*
 * Recycler adapter for a list of JuyiFanSanInfo items: each row shows the item's title and a state
 * label whose text and colour depend on getState.
 */
package com.dradenor.app.ui.itemadapter.mine;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.JuyiFanSanInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 举一反三列表：标题和状态（1 开始做题，0 查看解析）
 */
public class JuyiFanSanAdapter extends BaseRecyclerAdapter<JuyiFanSanAdapter.ViewHolder, JuyiFanSanInfo> {

    public JuyiFanSanAdapter(Context context, List<JuyiFanSanInfo> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        JuyiFanSanInfo info = getItem(position);
        holder.tvTitle.setText(info.getTitle());
        // Only state 1 gets the start-answering label in the title colour; every other value,
        // including 0, shows the view-analysis label in grey.
        if (info.getState() == 1) {
            holder.tvState.setText("开始做题");
            // Both branches set the text and the colour, so a recycled row never keeps the
            // previous item's look.
            holder.tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.color_title_bg));
        } else {
            holder.tvState.setText("查看解析");
            holder.tvState.setTextColor(ContextCompat.getColor(getContext(), R.color.font_gray_999));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_juyi_fan_san;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_state)
        public TextView tvState;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
