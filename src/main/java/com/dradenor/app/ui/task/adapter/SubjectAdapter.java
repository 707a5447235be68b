/*
 * Renders subject filter chips and colours each one by its TaskDressScreeingInfo check flag: blue
 * background with white text when checked, white with a grey stroke and black text otherwise. On
 * bind, any id in subjetcList that matches the item flips its flag and is removed from that list.
 * A preset selection is therefore applied once, and after that each item's own flag decides its
 * look.
 */
package com.dradenor.app.ui.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskDressScreeingInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends BaseRecyclerAdapter<SubjectAdapter.ViewHolder, TaskDressScreeingInfo> {
    public List<TaskDressScreeingInfo> arrayList;
    /**
     * Pending subject ids to toggle; the constructor replaces this initial list with the caller's
     * own list object, which binding then shrinks.
     */
    public List<String>subjetcList=new ArrayList<>();
    public Drawable checkedBg, normalBg;

    public SubjectAdapter(Context context, List<TaskDressScreeingInfo> arrayList, List<String> subjetcList) {
        super(context, arrayList);
        // Both drawables are loaded once, and each row gets its own copy of them.
        checkedBg = ContextCompat.getDrawable(context, R.drawable.shape_bg_blue_corner);
        normalBg = ContextCompat.getDrawable(context, R.drawable.shape_bg_white_corner_gray_stroke);
        this.subjetcList = subjetcList;
        this.arrayList=arrayList;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TaskDressScreeingInfo info = getItem(position);
        holder.subjectCb.setText(info.getName());
        holder.subjectCb.setBackground(bg(info.isCheck()));
        holder.subjectCb.setTextColor(info.isCheck()?Color.WHITE:Color.BLACK);
        // 列表中存在该科目时切换选中状态，并移除该项
        if(subjetcList!=null&&subjetcList.size()>0){
            // Removing at i shifts later entries left, so i-- makes the loop check the same index
            // again; a duplicate id flips the flag twice, so ["a","a"] leaves an unchecked item
            // "a" unchecked.
            for (int i=0;i<subjetcList.size();i++){
                // Empty entries are skipped and stay in the list.
                if(subjetcList.get(i).equals("")){
                    continue;
                }
                if(info.getId().equals(subjetcList.get(i))){
                    info.setCheck(!info.isCheck());
                    holder.subjectCb.setBackground(bg(info.isCheck()));
                    holder.subjectCb.setTextColor(info.isCheck()?Color.WHITE:Color.BLACK);
                    subjetcList.remove(i);
                    i--;
                }
            }
        }
    }

    private Drawable bg(boolean checked) {
        // newDrawable().mutate() gives each call its own instance, so changing one row's
        // background cannot change another row's.
        return (checked ? checkedBg : normalBg).getConstantState().newDrawable().mutate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_subject_item_view;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subject_cb)
        public TextView subjectCb;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
