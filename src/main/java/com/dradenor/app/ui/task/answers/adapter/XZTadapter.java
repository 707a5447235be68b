/*
 * Shows a list of answer options in a RecyclerView, one row per AnswerInfo, built from the
 * adapter_zxt_item_view layout through the base adapter. onBindViewHolder labels each row with a
 * letter derived from its position and styles that label by the item's checked flag. The nested
 * ViewHolder's fields are filled by ButterKnife when it is constructed.
 */
package com.dradenor.app.ui.task.answers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.XZTInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class XZTadapter extends BaseRecyclerAdapter<XZTadapter.ViewHolder,XZTInfo.AnswerInfo> {


    public XZTadapter(Context context, List<XZTInfo.AnswerInfo> data) {
        super(context, data);
    }


    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_zxt_item_view;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final XZTInfo.AnswerInfo answerInfo = getItem(position);
        // Position is added to 65, the char code of 'A', so position 0 shows A, 1 shows B and 3
        // shows D.
        holder.numTv.setText(String.valueOf((char)(position+65)));
        holder.contentTv.setText(answerInfo.getContent());
        // Both branches set the background and the text colour, so a recycled row never keeps the
        // checked style of an earlier item.
        if (answerInfo.isCheck()){
            holder.numTv.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_bg_blue_corner_5));
            holder.numTv.setTextColor(Color.WHITE);
        }else {
            holder.numTv.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.shape_bg_white_corner_5_mid_gray_stroke));
            holder.numTv.setTextColor(ContextCompat.getColor(getContext(),R.color.font_gray_999));
        }

    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.num_tv)
        public TextView numTv;
        @BindView(R.id.content_tv)
        public TextView contentTv;
        @BindView(R.id.parent)
        public LinearLayout parent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
