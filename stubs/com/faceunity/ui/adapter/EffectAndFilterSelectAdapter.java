// Stand-in for the FaceUnity demo's effect / filter chooser (com.faceunity.ui.adapter.EffectAndFilterSelectAdapter),
// which no registry serves: a row of names; a tap marks one and reports its position.
package com.faceunity.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EffectAndFilterSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_EFFECT = 0;
    public static final int TYPE_FILTER = 1;

    /**
     * These name lists are fixed in this stub and shown as plain text rows.
     */
    public static final String[] EFFECT_NAMES = {"none", "glasses", "hat", "mask", "crown"};
    public static final String[] FILTER_NAMES = {"origin", "warm", "cool", "bright", "mono"};

    public interface OnItemSelectedListener {

        void onItemSelected(int position);
    }

    private final RecyclerView recyclerView;
    private final String[] names;
    private int selected;
    private OnItemSelectedListener listener;

    public EffectAndFilterSelectAdapter(RecyclerView recyclerView, int type) {
        this.recyclerView = recyclerView;
        this.names = type == TYPE_EFFECT ? EFFECT_NAMES : FILTER_NAMES;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(names[position]);
        textView.setTextColor(position == selected ? Color.BLACK : Color.WHITE);
        textView.setBackgroundColor(position == selected ? Color.YELLOW : Color.DKGRAY);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                selected = position;
                notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(position);
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
