/*
 * Shows VipSubjectResponse items as rows of text. Each row is marked selected or not from a map
 * keyed by position, and row taps are reported to an optional listener. The constructor fills the
 * map with false for every item. onBindViewHolder reads the map only when a row is bound, so a
 * change to isSelected shows only after that row is bound again.
 */
package com.dradenor.app.ui.mine.myvip;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.mine.VipSubjectResponse;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.HashMap;
import java.util.List;

public class VipSubjectAdapter extends BaseRecyclerAdapter<VipSubjectAdapter.ViewHolder, VipSubjectResponse> {

    public Context context;
    /**
     * Static, so all adapter instances share one map, and each new adapter resets it. For example,
     * three items give keys 0, 1 and 2, all false.
     */
    public static HashMap<Integer,Boolean> isSelected;
    public OnItemClickLitener mOnItemClickLitener ;
    public List<VipSubjectResponse> arrayList;

    public VipSubjectAdapter(Context context, List<VipSubjectResponse> arrayList) {
        super(context, arrayList);
        this.arrayList=arrayList;
        this.context=context;
        init();
    }

    @Override
    public int getItemCount() {
        return  arrayList.size();
    }


    public void  init(){
        isSelected = new HashMap<Integer, Boolean>();
        for(int i=0;i<arrayList.size();i++){
            isSelected.put(i,false);
        }
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){

        this.mOnItemClickLitener = mOnItemClickLitener;
        }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.vipSubjectBtn)
        public TextView vipSubjectBtn;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    @Override
    public ViewHolder createNewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_subject_item;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ViewHolder) {
            VipSubjectResponse bean = getItem(position);
            viewHolder.vipSubjectBtn.setText(bean.getVipName());
            viewHolder.vipSubjectBtn.setSelected(isSelected.get(position));
            // The click listener is attached only if one was set before this row was bound, so
            // setOnItemClickLitener must be called before rows are shown.
            if (mOnItemClickLitener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position when the tap happens rather than using the bound
                        // position, which can be out of date after items move.
                        mOnItemClickLitener.onItemClick(viewHolder.itemView, viewHolder.getAdapterPosition());
                    }
                });
            }
        }
    }
}
