/*
 * Shows String items as cards that pair an input field with an image. Only even positions get an
 * enabled input, and the image is a fixed placeholder chosen at construction. When the adapter is
 * enabled, tapping an image shows its position in a toast; otherwise no image listener is set
 * here.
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

public class TKCardListAdapter extends BaseRecyclerAdapter<TKCardListAdapter.TKCardHolder, String> {

    /**
     * Set once in the constructor; it decides both the placeholder image and whether image taps
     * are handled.
     */
    public boolean isEnable;
    public int defaultImgRes;

    public TKCardListAdapter(Context context, List objList, boolean isEnable) {
        super(context, objList);

        this.isEnable = isEnable;
        // Enabled mode shows a camera icon and disabled mode a default rectangle image; every bind
        // applies this resource.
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
        // Positions 0, 2 and 4 get editable fields, while 1, 3 and 5 get read-only ones.
        holder.edt.setEnabled(position % 2 == 0);
        holder.niv.setImageResource(defaultImgRes);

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
