/*
 * Shows ReportListInfo entries, each row carrying a report title, time and content.
 * onBindViewHolder gets the item at position from the base adapter and copies the three values
 * into the holder's TextViews, which ButterKnife binds when createNewHolder builds the holder.
 */
package com.dradenor.app.ui.itemadapter.report;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.report.ReportListInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ReportAdapter extends BaseRecyclerAdapter<ReportAdapter.ViewHolder, ReportListInfo> {

    public ReportAdapter(Context context, List<ReportListInfo> items) {
        super(context, items);
    }

    @Override
    public ReportAdapter.ViewHolder createNewHolder(View view) {
        return new ReportAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ReportAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ReportListInfo info = getItem(position);
        holder.titleReport.setText(info.getReportTitle());
        holder.timeReport.setText(info.getReportTime());
        // textView2 holds the report content; all three fields are set on every bind, so a
        // recycled holder never shows text from an earlier row.
        holder.textView2.setText(info.getReportContent());

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_report;
    }

    /**
     * Static nested class; constructing it runs ButterKnife.bind, which fails at once if the row
     * view lacks any of the three ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_report)
        public TextView titleReport;
        @BindView(R.id.time_report)
        public TextView timeReport;
        @BindView(R.id.textView2)
        public TextView textView2;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
