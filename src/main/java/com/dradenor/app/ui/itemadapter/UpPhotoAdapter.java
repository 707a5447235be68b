/*
 * Adapter for the answer photo strip: it lists uploaded image paths and, while fewer than
 * MAX_PHOTO are held, adds one camera cell after them. getItemCount adds that cell,
 * onBindViewHolder tells it apart from photos by position, and each photo's delete button removes
 * the path from the backing list, refreshes the list, then reports the removed position and the
 * change to the two optional listeners.
 */
package com.dradenor.app.ui.itemadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.http.HttpUrlManager;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.NetImageView;

import java.util.List;

/**
 * 作答图片列表：每张图片带删除按钮，不足7张时末尾多一个拍照格（位置等于图片数），
 * 点击图片或拍照格交给OnItemClickListener
 */
public class UpPhotoAdapter extends BaseRecyclerAdapter<UpPhotoAdapter.PhotoHolder, String> {

    /**
     * 最多可上传的图片数
     */
    public static final int MAX_PHOTO = 7;

    public onDataChangeListener listener;
    public OnDataRemoveListener onDataRemoveListener;

    public UpPhotoAdapter(Context context, List<String> photoList) {
        super(context, photoList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_item_zg_card_view;
    }

    @Override
    public PhotoHolder createNewHolder(View view) {
        return new PhotoHolder(view);
    }

    @Override
    public int getItemCount() {
        // Example: 3 paths give 4 cells with the camera at position 3; 7 paths give 7 cells and no
        // camera, so no more can be added.
        int size = super.getItemCount();
        return size < MAX_PHOTO ? size + 1 : size;
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // 拍照格
        if (position >= super.getItemCount()) {
            holder.niv.setImageResource(R.mipmap.icon_camera);
            holder.ivDelete.setVisibility(View.GONE);
            return;
        }
        holder.niv.loadImage(HttpUrlManager.getFullImgPath(getItem(position)), R.mipmap.img_default_square);
        holder.ivDelete.setVisibility(View.VISIBLE);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list shrinks and redraws before either listener runs, so listeners already
                // see the new size.
                getArrayList().remove(position);
                notifyDataSetChanged();
                if (onDataRemoveListener != null) {
                    onDataRemoveListener.onDtataRemove(position);
                }
                if (listener != null) {
                    listener.onDataChange();
                }
            }
        });
    }

    public void setListener(onDataChangeListener listener) {
        this.listener = listener;
    }

    public void setOnDataRemoveListener(OnDataRemoveListener onDataRemoveListener) {
        this.onDataRemoveListener = onDataRemoveListener;
    }

    /**
     * 图片被删除后回调
     */
    public interface onDataChangeListener {
        void onDataChange();
    }

    /**
     * 删除了第position张图片
     */
    public interface OnDataRemoveListener {
        void onDtataRemove(int position);
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.niv)
        public NetImageView niv;
        @BindView(R.id.delete_iv)
        public ImageView ivDelete;

        public PhotoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
