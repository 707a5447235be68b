/*
 * Lists TaskDressScreeingInfo items as rows of layout item_live_subject, each showing the item's
 * name and id in two text views. Tapping the name text reports that view's id and the item's id to
 * the OnItemClickListener, if one has been set.
 */
package com.dradenor.app.ui.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskDressScreeingInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class HorizontalLiveAdapter extends BaseRecyclerAdapter<HorizontalLiveAdapter.ViewHolder,TaskDressScreeingInfo> {

    /**
     * Stays null until setItemClickListener is called, and taps made before then are ignored.
     */
    public OnItemClickListener mItemClickListener;

    public HorizontalLiveAdapter(Context context,List<TaskDressScreeingInfo>list) {
        super(context,list);
    }

    /**
     * 点击事件的setter方法
     */
    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Caches the name view and the id view of one row, so binding does not search the layout
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView text;
        public TextView item_save_subjectid;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.item_live_subject_tv);
            item_save_subjectid = (TextView)itemView.findViewById(R.id.item_save_subjectid);
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_live_subject;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        super.onBindViewHolder(holder,position);
        final TaskDressScreeingInfo info = getItem(position);

        holder.text.setText(info.getName());
        // getId yields a String, since it is also passed as typeId below, so setText shows it as
        // text.
        holder.item_save_subjectid.setText(info.getId());
        // A fresh listener is set on every bind, so a recycled row always reports the item it now
        // shows.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // v is always the name text view here, so viewId is always
                    // R.id.item_live_subject_tv.
                    mItemClickListener.onItemClick(v.getId(),info.getId());
                }
            }
        });
    }

    /**
     * 条目点击事件的监听
     */
    public interface OnItemClickListener {

        /**
         * On item click.
         *
         * @param viewId        被点击的view的id
         * @param typeId        条目的id
         */
        void onItemClick(int viewId,String typeId);
    }
}
