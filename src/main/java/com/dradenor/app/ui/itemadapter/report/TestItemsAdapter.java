/*
 * Lists the questions of a report, one ReportDetailsInfo.PointInfoBean per row, with its sequence
 * number, its points value and a right-or-wrong icon. Items live in the base adapter and are
 * fetched by position in onBindViewHolder, and the icon is chosen from the item's mark result
 * string.
 */
package com.dradenor.app.ui.itemadapter.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.report.ReportDetailsInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class TestItemsAdapter extends BaseRecyclerAdapter<TestItemsAdapter.ViewHolder,ReportDetailsInfo.PointInfoBean> {

    public TestItemsAdapter(Context context, List<ReportDetailsInfo.PointInfoBean> items) {
        super(context, items);
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ReportDetailsInfo.PointInfoBean pointinfo = getItem(position);
        holder.titleNum.setText(pointinfo.getQuesSeq());
        holder.pointName.setText(pointinfo.getPoints());

        // "1" marks a correctly answered question
        if (pointinfo.getMarkRes().equals("1")){
            // An exact, case-sensitive string match: "1" selects the corrected icon, while "0",
            // "01" or " 1" all fall through to the wronged one.
            holder.correct.setImageResource(R.mipmap.icon_corrected );
        }else {
            // An image is set in both branches so that a recycled holder never shows the previous
            // question's icon.
            holder.correct.setImageResource(R.mipmap.icon_wronged );
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_test_point_items;
    }

    /**
     * Static nested holder; ButterKnife.bind in its constructor fills titleNum, pointName and
     * correct from the row view.
     */
    static class ViewHolder  extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_titleNum)
            public TextView titleNum;
        @BindView(R.id.tv_pointName)
             public TextView pointName;
        @BindView(R.id.iv_correct)
            public ImageView correct;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
