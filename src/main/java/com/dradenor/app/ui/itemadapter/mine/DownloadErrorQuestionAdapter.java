/*
 * Recycler adapter that lists downloaded PDF files by name: each item is a full path string, and
 * the row shows only its last path segment.
 */
package com.dradenor.app.ui.itemadapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.io.File;
import java.util.List;

/**
 * 已下载的错题PDF：每行显示文件名
 */
public class DownloadErrorQuestionAdapter extends BaseRecyclerAdapter<DownloadErrorQuestionAdapter.ViewHolder, String> {

    public DownloadErrorQuestionAdapter(Context context, List<String> pdfPaths) {
        super(context, pdfPaths);
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // File.getName keeps the part after the last separator, so a path ending in /pdf/a.pdf
        // shows a.pdf; the file does not have to exist for this.
        holder.tvName.setText(new File(getItem(position)).getName());
    }

    @Override
    public int getLayoutId() {
        // This shared list-row layout must contain data_item_tv for ViewHolder to bind.
        return R.layout.adapter_common_list_item_view;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.data_item_tv)
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
