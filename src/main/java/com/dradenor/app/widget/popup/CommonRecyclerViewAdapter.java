/*
 * Binds a list of mixed item types to single-line text rows and highlights the row at
 * selectedIndex. onBindViewHolder picks each row's label by testing the item's runtime type in
 * turn. A String is shown as is, and each subject or category bean shows its name or editionName
 * field. Rows are inflated from adapter_common_list_item_view and wrapped in ViewHolder, whose
 * text view is bound by ButterKnife.
 */
package com.dradenor.app.widget.popup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.SubjectCategoryInfo;
import com.dradenor.app.api.data.errorcollect.SubjectEditionInfo;
import com.dradenor.app.api.data.errorcollect.SubjectPointInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class CommonRecyclerViewAdapter<T> extends BaseRecyclerAdapter<CommonRecyclerViewAdapter.ViewHolder,T> {

    public final String TAG = "ErrorCollectTypeAdapter";
    /**
     * Position of the highlighted row. The value -1, which the shorter popup constructor passes,
     * matches no position, so no row is highlighted. A change takes effect only when rows are
     * rebound, for example after notifyDataSetChanged.
     */
    public int selectedIndex;

    public CommonRecyclerViewAdapter(Context context, List<T> list, int selectedIndex) {
        super(context, list);
        this.selectedIndex = selectedIndex;
    }

    @Override
    public CommonRecyclerViewAdapter.ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        T item = getItem(position);

        // An item of none of the listed types leaves the text unchanged, so a recycled row keeps
        // whatever text it last showed.
        if(item instanceof String){
            holder.dataItemTv.setText((String)item);
        }else if(item instanceof SubjectEditionInfo){
            holder.dataItemTv.setText(((SubjectEditionInfo) item).editionName);
        }else if(item instanceof SubjectPointInfo){
            holder.dataItemTv.setText(((SubjectPointInfo) item).name);
        }else if(item instanceof SubjectCategoryInfo){
            holder.dataItemTv.setText(((SubjectCategoryInfo) item).editionName);
        }else if(item instanceof SubjectCategoryInfo.BookListBean){
            holder.dataItemTv.setText(((SubjectCategoryInfo.BookListBean) item).name);
        }else if(item instanceof SubjectCategoryInfo.BookListBean.CategoryListBean){
            holder.dataItemTv.setText(((SubjectCategoryInfo.BookListBean.CategoryListBean) item).name);
        }else if(item instanceof SubjectCategoryInfo.BookListBean.CategoryListBean.ChildBean){
            holder.dataItemTv.setText(((SubjectCategoryInfo.BookListBean.CategoryListBean.ChildBean) item).name);
        }else if(item instanceof SubjectCategoryInfo.BookListBean.CategoryListBean.ChildBean){
            holder.dataItemTv.setText(((SubjectCategoryInfo.BookListBean.CategoryListBean.ChildBean) item).name);
        }


        // Both branches set a colour so that a recycled row never keeps the highlight of its
        // previous position. With selectedIndex 2, only position 2 gets colorPrimary and every
        // other row gets color_666666.
        if(selectedIndex==position){
            holder.dataItemTv.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }else {
            holder.dataItemTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666666));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_common_list_item_view;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.data_item_tv)
        public TextView dataItemTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
