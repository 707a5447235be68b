/*
 * Displays String items as cards that pair an input field with an image, using the same layout as
 * TKCardListAdapter; only even positions get an enabled input. The image always shows the
 * placeholder picked in the constructor. In enabled mode, a tap on the image toasts the card's
 * position.
 */
package com.dradenor.app.ui.task.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import app.util.ToastUtils;

import java.util.List;

public class TKCardListNewImgAdapter extends BaseRecyclerAdapter<TKCardListNewImgAdapter.TKCardHolder, String> {

    public boolean isEnable;
    public int defaultImgRes;

    public TKCardListNewImgAdapter(Context context, List objList, boolean isEnable) {
        super(context, objList);

        this.isEnable = isEnable;
        // Camera icon when enabled, default rectangle image when not.
        defaultImgRes = isEnable ? R.mipmap.icon_camera : R.mipmap.img_default_rect;
    }

    @Override
    public TKCardHolder createNewHolder(View itemView) {
        return new TKCardHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_item_tk_card_view;
    }

    @Override
    public void onBindViewHolder(TKCardHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // For example, positions 0 and 2 are editable, while positions 1 and 3 are not.
        holder.edt.setEnabled(position % 2 == 0);
        holder.niv.setImageResource(defaultImgRes);

        // Without isEnable no listener is set here, so images are not clickable through this
        // adapter.
        if (isEnable) {
            holder.niv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(String.valueOf(position));
                }
            });
        }
    }

    public class TKCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.edt_tk)
        public EditText edt;
        @BindView(R.id.niv)
        public NetImageView niv;

        public TKCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
