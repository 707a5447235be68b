/*
 * Lists LXTInfo answers as numbered rows, outlining a row in blue when its item is checked and in
 * gray otherwise. setItemChecked rewrites the check flags of all items so that at most one is
 * checked, then redraws every row. onBindViewHolder reads those flags back for each row.
 */
package com.dradenor.app.ui.task.answers.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.LXTInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LXTadapter extends BaseRecyclerAdapter<LXTadapter.ViewHolder, LXTInfo> {
    public LXTadapter(Context context, List<LXTInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_lxt_item_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        LXTInfo lxtInfo = getItem(position);
        // Integer addition runs before the concatenation, so position 0 shows "1", not "01".
        viewHolder.numTv.setText(position + 1 + "");
        viewHolder.answerTv.setText(lxtInfo.getContent());
        // Both branches set the background, so a recycled row never keeps the previous item's
        // outline.
        if (lxtInfo.isCheck())
            viewHolder.parent.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_bg_blue_white_corner));
        else
            viewHolder.parent.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_bg_white_corner_5_gray_stroke));
    }

    /**
     * -1 clears every check, and any other value checks only that index. An index outside the list
     * leaves all items unchecked. For example, position 2 of 4 items gives false, false, true,
     * false.
     */
    public void setItemChecked(int position) {
        if (position == -1) {
            for (int i = 0; i < getArrayList().size(); i++) {
                getItem(i).setCheck(false);
            }
        } else {
            for (int i = 0; i < getArrayList().size(); i++) {
                if (i != position) {
                    getItem(i).setCheck(false);
                } else {
                    getItem(i).setCheck(true);
                }
            }
        }
        // All rows are refreshed, since any of them may have lost its check.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.parent)
        public LinearLayout parent;
        @BindView(R.id.num_tv)
        public TextView numTv;
        @BindView(R.id.answer_tv)
        public TextView answerTv;
        @BindView(R.id.arrow_iv)
        public ImageView arrowIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
