/*
 * Shows a list of strings as numbered cards and, when a same-sized answer list is supplied,
 * colours each card green or red by whether its string equals the answer at the same index.
 * BaseRecyclerAdapter takes the layout from getLayoutId and wraps each inflated view through
 * createNewHolder. onBindViewHolder then fills in the number and text and, only when there is a
 * matching answer list, sets the colours, border and a right-hand arrow icon.
 */
package com.dradenor.app.ui.task.base.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LXCardListAdapter extends BaseRecyclerAdapter<LXCardListAdapter.LXCardHolder, String> {

    /**
     * Expected answers by position; when this is null or its size differs from the item count, no
     * card is marked.
     */
    public List<String> answerList;

    public LXCardListAdapter(Context context, List<String> objList, List<String> answerList) {
        this(context, objList);
        this.answerList = answerList;
    }

    public LXCardListAdapter(Context context, List<String> objList) {
        super(context, objList);
    }

    @Override
    public LXCardHolder createNewHolder(View itemView) {
        return new LXCardHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_item_lx_card_view;
    }

    @Override
    public void onBindViewHolder(LXCardHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Display numbers start at 1, so position 0 shows "1   |   "; the int addition happens
        // before the string join because evaluation runs left to right.
        holder.tvLx.setText(position + 1 + "   |   ");
        holder.tvAnserLx.setText(getItem(position));

        // Marking applies only when the answers line up one-to-one with the items, which also
        // keeps answerList.get(position) in range.
        if (answerList != null && answerList.size() == getItemCount()) {
            Drawable right;
            if (getItem(position).equals(answerList.get(position))) {
                holder.tvLx.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_right_xz));
                holder.tvAnserLx.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_right_xz));
                holder.container.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_green_stroke);
                right = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow_green);
            } else {
                holder.tvLx.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));
                holder.tvAnserLx.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));
                holder.container.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_red_stroke);
                right = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow_red);
            }

            // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to
            // its own minimum width and height.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            holder.tvAnserLx.setCompoundDrawables(null, null, right, null);
        }
    }

    public class LXCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_lx)
        public TextView tvLx;
        @BindView(R.id.tv_anser_lx)
        public TextView tvAnserLx;
        @BindView(R.id.container)
        public View container;

        public LXCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
