/*
 * Binds MessageCenterInfo items to rows holding a time, a title and an icon whose visibility
 * follows the read flag. Items come from getItem in the base adapter, and each holder gets its
 * views through ButterKnife when createNewHolder builds it.
 */
package com.dradenor.app.ui.itemadapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.MessageCenterInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Lists notice messages with creation time, title and an unread marker icon. The message list
 * (MessageCenterInfo) uses it as well.
 */
public class NoticeMessageAdapter extends BaseRecyclerAdapter<NoticeMessageAdapter.ViewHolder, MessageCenterInfo> {

    /**
     * Accepts lists of any MessageCenterInfo subtype; the unchecked cast lets the base class hold
     * the list as List<MessageCenterInfo>, so items read back are typed only as MessageCenterInfo,
     * and anything stored into it must match the caller's real element type.
     */
    @SuppressWarnings("unchecked")
    public NoticeMessageAdapter(Context context, List<? extends MessageCenterInfo> items) {
        super(context, (List<MessageCenterInfo>) items);
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MessageCenterInfo info = getItem(position);
        holder.timeReport.setText(info.getCreateTime());
        holder.titleReport.setText(info.getTitle());
        // Unread notices show the marker icon
        if (info.getIsRead() == 0) {
            // Only an isRead of exactly 0 shows the icon; values such as 1, 2 or -1 all hide it.
            holder.reportType.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden icon takes no space; visibility is set in
            // both branches because a recycled holder keeps the previous row's state.
            holder.reportType.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_notice;
    }

    /**
     * An inner class, not a static one, so each holder keeps a reference to the adapter that
     * created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.report_type)
        public ImageView reportType;
        @BindView(R.id.title_report)
        public TextView titleReport;
        @BindView(R.id.time_report)
        public TextView timeReport;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
