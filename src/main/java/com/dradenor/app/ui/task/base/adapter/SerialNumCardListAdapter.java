/*
 * Shows one card per Integer item, labelled with its 1-based position; this class's binding does
 * not read the item values. The base adapter takes the layout from getLayoutId and builds holders
 * via createNewHolder before onBindViewHolder sets the label.
 */
package com.dradenor.app.ui.task.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class SerialNumCardListAdapter extends BaseRecyclerAdapter<SerialNumCardListAdapter.SerialNumCardHolder, Integer> {

    public SerialNumCardListAdapter(Context context, List<Integer> objList) {
        super(context, objList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_item_serial_num_card_view;
    }

    @Override
    public SerialNumCardHolder createNewHolder(View itemView) {
        return new SerialNumCardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SerialNumCardHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Position 0 shows "1" and position 4 shows "5"; String.valueOf keeps setText from
        // treating the int as a string resource id.
        holder.tv.setText(String.valueOf(position + 1));
    }

    public class SerialNumCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv)
        public TextView tv;

        public SerialNumCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
