/*
 * Keeps a RecyclerAdapterWithHF in step with the adapter it wraps. Each change is sent again with
 * its positions moved past the header rows, and the header count is read from getHeadSize on every
 * call. For example, with two headers, inserting three items at position 0 becomes
 * notifyItemRangeInserted(2, 3).
 */
package app.recycler.header;

import android.support.v7.widget.RecyclerView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

/**
 * 将被包装的 adapter 的数据变化转发给 RecyclerAdapterWithHF，位置需加上 header 的数量
 */
public class RecyclerHeaderObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerAdapterWithHF adapter;

    public RecyclerHeaderObserver(RecyclerAdapterWithHF adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        // A full refresh has no positions, so it needs no offset.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        this.adapter.notifyItemRangeChanged(positionStart + this.adapter.getHeadSize(), itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        this.adapter.notifyItemRangeInserted(positionStart + this.adapter.getHeadSize(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Forwarded as a single move, with both ends shifted by the header count.
        this.adapter.notifyItemMoved(fromPosition + this.adapter.getHeadSize(), toPosition + this.adapter.getHeadSize());
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.adapter.notifyItemRangeRemoved(positionStart + this.adapter.getHeadSize(), itemCount);
    }
}
