/*
 * Shows one teacher per row with five text fields: position, user name, phone, group name and
 * group leader. The constructor hands the items to BaseRecyclerAdapter and then keeps the list
 * returned by getArrayList in listData. onBindViewHolder reads each row from that list and writes
 * it into the TextViews that the ViewHolder gets through ButterKnife.
 */
package com.dradenor.app.ui.itemadapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.TeacherInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyTeacherAdapter extends BaseRecyclerAdapter<MyTeacherAdapter.ViewHolder, TeacherInfo> {

    public List<TeacherInfo> listData = new ArrayList<>();

    public MyTeacherAdapter(Context context, List<TeacherInfo> items) {
        super(context, items);
        // Replaces the empty list from the field initializer, which has already run because
        // initializers execute right after super(); binding reads from whatever getArrayList
        // returns.
        listData = getArrayList();
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Reads listData rather than getItem, so position must be a valid index in that list, or
        // List.get throws IndexOutOfBoundsException.
        TeacherInfo teacherInfo = listData.get(position);
        holder.tvTeacherType.setText(teacherInfo.getPosition());
        holder.tvTeacherName.setText(teacherInfo.getUserName());
        holder.tvTeacherPhoneNumber.setText(teacherInfo.getPhone());
        holder.tvTeacherGroup.setText(teacherInfo.getGroupName());
        holder.tvTeacherClassCadre.setText(teacherInfo.getGroupLeader());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_adapter_my_teacher;
    }

    /**
     * Static, so holders keep no reference to the adapter; its constructor triggers the generated
     * binding class, which fills all five fields and throws if the row view lacks any of the ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_teacher_type)
        public TextView tvTeacherType;
        @BindView(R.id.tv_teacher_name)
        public TextView tvTeacherName;
        @BindView(R.id.tv_teacher_phone_number)
        public TextView tvTeacherPhoneNumber;
        @BindView(R.id.tv_teacher_group)
        public TextView tvTeacherGroup;
        @BindView(R.id.tv_teacher_class_cadre)
        public TextView tvTeacherClassCadre;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
