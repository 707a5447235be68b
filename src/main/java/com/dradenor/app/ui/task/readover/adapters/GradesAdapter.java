/*
 * Shows a list of TaskDressScreeingInfo entries as lettered choices, using the popup_lxt_item_view
 * layout for each row. Each row's holder gets its views through ButterKnife, and binding sets a
 * checked or unchecked blue icon from the item's isCheck flag.
 */
package com.dradenor.app.ui.task.readover.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskDressScreeingInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class GradesAdapter extends BaseRecyclerAdapter<GradesAdapter.ViewHolder, TaskDressScreeingInfo> {

    public GradesAdapter(Context context, List<TaskDressScreeingInfo> exerciseInfoList) {
        super(context, exerciseInfoList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_lxt_item_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TaskDressScreeingInfo info = getItem(position);
        // The icon comes from the item's state, but the label comes only from the row's position.
        holder.circleIv.setImageResource(info.isCheck()?
                R.mipmap.icon_bule_check : R.mipmap.icon_bule_uncheck);
        // The letter is 'A' plus the position, so position 0 shows "A" and position 2 shows "C".
        holder.contentTv.setText(String.valueOf(((char)('A'+ position))));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.circle_iv)
        public ImageView circleIv;
        @BindView(R.id.content_tv)
        public TextView contentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields, so circleIv and contentTv are only
            // usable after this constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
}
