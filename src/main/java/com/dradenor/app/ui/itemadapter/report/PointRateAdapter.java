/*
 * Lists ReportDetailsInfo.PointInfo1Bean entries, one row per item showing its point name and
 * rate. The base adapter holds the items; onBindViewHolder fetches each one by position through
 * getItem and writes the two values into a holder whose views ButterKnife binds at construction.
 */
package com.dradenor.app.ui.itemadapter.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.report.ReportDetailsInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class PointRateAdapter extends BaseRecyclerAdapter<PointRateAdapter.ViewHolder,ReportDetailsInfo.PointInfo1Bean> {


    public PointRateAdapter(Context context, List<ReportDetailsInfo.PointInfo1Bean> items) {
        super(context, items);
    }

    @Override
    public PointRateAdapter.ViewHolder createNewHolder(View view) {
        return new PointRateAdapter.ViewHolder(view);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_point_rate_items;
    }

    @Override
    public void onBindViewHolder(PointRateAdapter.ViewHolder holder, int position) {
        // Base handling runs before the row is filled, so the setText calls below decide the text
        // that is shown.
        super.onBindViewHolder(holder, position);
        ReportDetailsInfo.PointInfo1Bean pointinfo = getItem(position);
       holder.pointName.setText(pointinfo.getPointName());
        holder.pointRate.setText(pointinfo.getRate());
    }

    /**
     * Both ids must be present in the view given to the constructor, or binding throws there.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.point_name_tv)
        public TextView pointName;
        @BindView(R.id.point_rate_tv)
        public TextView pointRate;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
