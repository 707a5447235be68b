/*
 * Shows one row per StudentMarkInfo in a correction list: title, subject, arrangement time,
 * student name, the count of marked against answered, and a state image. Values come straight from
 * the item's getters, and the name is hidden unless its shield flag is "0".
 */
package com.dradenor.app.ui.task.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentMarkInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class StudentMarkAdapter extends BaseRecyclerAdapter<StudentMarkAdapter.ViewHolder, StudentMarkInfo> {

    public StudentMarkAdapter(Context context, List<StudentMarkInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        StudentMarkInfo info = getItem(position);
        holder.titleTv.setText(info.getTitle());
        holder.subjectTv.setText(info.getSubjectName());
        holder.startTimeTv.setText(info.getArrangeTime());

        Log.d("ShieldStudentName",info.getShieldStudentName());
        // Only the flag "0" shows the real user name; every other value shows the mask "* * *".
        if(info.getShieldStudentName().equals("0")){
            holder.nameTv.setText(info.getUserName());
        }else {
            holder.nameTv.setText("* * *");
        }

        // The two getters are joined with a slash, so 4 marked out of 9 answered gives "4/9".
        holder.count.setText(info.getMarkCount()+"/"+info.getAnswerCount());
        // Only states "3" and "5" set an image, unmarked and marked; any other state leaves
        // whatever image the recycled holder showed before.
        switch (info.getState()) {
            case "3":
                holder.stateIv.setImageResource(R.mipmap.img_state_unmarked);
                break;
            case "5":
                holder.stateIv.setImageResource(R.mipmap.img_state_marked);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // The base adapter inflates this row layout for every item, so it must contain all eight
        // ids that the holder binds.
        return R.layout.adapter_task_item_correction_view;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head_time_tv)
        public TextView headTimeTv;
        @BindView(R.id.state_iv)
        public ImageView stateIv;
        @BindView(R.id.title_tv)
        public TextView titleTv;
        @BindView(R.id.start_time_tv)
        public TextView startTimeTv;
        @BindView(R.id.subjet_tv)
        public TextView subjectTv;
        @BindView(R.id.tip_name)
        public TextView tipName;
        @BindView(R.id.name_tv)
        public TextView nameTv;
        @BindView(R.id.count)
        public TextView count;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
