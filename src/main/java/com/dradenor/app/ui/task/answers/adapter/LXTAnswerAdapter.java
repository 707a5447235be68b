/*
 * Shows one lettered option per Boolean in the list, with a checked or unchecked circle chosen
 * from the flag at that position.
 */
package com.dradenor.app.ui.task.answers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class LXTAnswerAdapter extends BaseRecyclerAdapter<LXTAnswerAdapter.ViewHolder, Boolean> {
    public LXTAnswerAdapter(Context context, List<Boolean> list) {
        super(context, list);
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
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);

        // The element is unboxed, so each list entry must be non-null.
        boolean isCheck = getItem(position);
        viewHolder.circleIv.setImageResource(isCheck ? R.mipmap.icon_bule_check : R.mipmap.icon_bule_uncheck);
        // Letters follow row order from 'A': position 0 shows "A" and position 2 shows "C".
        viewHolder.contentTv.setText(String.valueOf((char) ('A' + position)));
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.circle_iv)
        public ImageView circleIv;
        @BindView(R.id.content_tv)
        public TextView contentTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills circleIv and contentTv once, before any
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
