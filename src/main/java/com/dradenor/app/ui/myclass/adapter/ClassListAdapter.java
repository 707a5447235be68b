/*
 * Shows a list of classes in a RecyclerView, one row per ClassListInfo with room name, teacher
 * name and creation time. The base adapter holds the data list and supplies getItem. The
 * ViewHolder fills its view fields through the binding class in this package. Each bind attaches a
 * click handler to the row's container that forwards to an optional listener set from outside.
 */
package com.dradenor.app.ui.myclass.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.classlist.ClassListInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class ClassListAdapter extends BaseRecyclerAdapter<ClassListAdapter.ViewHolder, ClassListInfo> {

    public ClassListAdapter(Context itemContext, List<ClassListInfo> listData) {
        super(itemContext, listData);
    }

    @Override
    public int getLayoutId() {
        // The ids in this layout must match the ones the ViewHolder binds, or holder construction
        // throws.
        return R.layout.item_class_list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Stays null until setItemClickListener is called; clicks before then are dropped by the null
     * check in onBindViewHolder.
     */
    public OnItemClickListener mItemClickListener;

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.room_name)
        public TextView roomName;
        @BindView(R.id.class_teacherName_tv)
        public TextView classTeacherName;
        @BindView(R.id.room_start_time)
        public TextView classStartTime;
        @BindView(R.id.class_lin)
        public LinearLayout classLin;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four @BindView fields here, so every holder has its views
            // before its first bind.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        ClassListInfo classListInfo = getItem(position);
        holder.roomName.setText(classListInfo.getRoomName());
        holder.classTeacherName.setText(classListInfo.getTeacherName());
        holder.classStartTime.setText(classListInfo.getCreateTime());
        // A new listener replaces the old one on every bind, so a recycled row reports the
        // position of its latest bind; for example, a row rebound from position 2 to 7 reports 7.
        holder.classLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.classLin, position);
                }
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
}
