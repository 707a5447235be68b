/*
 * Shows a fixed three-row summary of a knowledge-point choice made over three levels, each row a
 * label plus the name chosen at that level. Selections are indices, with -1 meaning none. The
 * first index points into the adapter's list, and each deeper one points into the child list of
 * the item above. A setter stores its index, resets every deeper level to -1 and refreshes its own
 * row, so a deeper index never survives a change higher up.
 */
package com.dradenor.app.ui.errorcollect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.SubjectPointInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 错题本知识点列表适配器
 */

public class ErrorCollectPointAdapter extends BaseRecyclerAdapter<ErrorCollectPointAdapter.ViewHolder, SubjectPointInfo> {

    /**
     * Set these only through the setters to keep the cascade; writing these public fields directly
     * skips the reset and the row refresh.
     */
    public int testCenterPosition = -1;
    public int testCenterTwoPosition = -1;
    public int testCenterThreePosition = -1;

    public int getTestCenterPosition() {
        return testCenterPosition;
    }

    public int getTestCenterTwoPosition() {
        return testCenterTwoPosition;
    }

    public int getTestCenterThreePosition() {
        return testCenterThreePosition;
    }

    /**
     * Example: setTestCenterPosition(1) stores 1, sets the second and third levels to -1, and
     * refreshes rows 2, 1 and 0 in that order.
     */
    public void setTestCenterPosition(int sortPosition) {
        this.testCenterPosition = sortPosition;

        setTestCenterTwoPosition(-1);

        notifyItemChanged(0);
    }

    public void setTestCenterTwoPosition(int resultPosition) {
        this.testCenterTwoPosition = resultPosition;
        this.setTestCenterThreePosition(-1);
        notifyItemChanged(1);
    }

    public void setTestCenterThreePosition(int resultPosition) {
        this.testCenterThreePosition = resultPosition;
        notifyItemChanged(2);
    }

    public ErrorCollectPointAdapter(Context context, List<SubjectPointInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_test_center_item_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An index above -1 reads through every shallower index, so those must still be valid for
        // the current list or the get call throws IndexOutOfBoundsException.
        super.onBindViewHolder(holder, position);

        switch (position) {
            case 0:
                holder.testCenterNameTv.setText(getContext().getString(R.string.text_test_center));
                holder.space.setVisibility(View.VISIBLE);
                if (testCenterPosition > -1) {
                    holder.testCenterValueTv.setText(getArrayList().get(testCenterPosition).name);
                } else {
                    holder.testCenterValueTv.setText("");
                }
                break;
            case 1:
                holder.testCenterNameTv.setText(getContext().getString(R.string.text_test_two_center));
                holder.space.setVisibility(View.VISIBLE);
                if (testCenterTwoPosition > -1) {
                    holder.testCenterValueTv.setText(getArrayList().get(testCenterPosition).child.get(testCenterTwoPosition).name);
                } else {
                    holder.testCenterValueTv.setText("");
                }
                break;
            case 2:
                holder.testCenterNameTv.setText(getContext().getString(R.string.text_test_three_center));
                // Only the last row hides its spacer.
                holder.space.setVisibility(View.GONE);
                if (testCenterThreePosition > -1) {
                    holder.testCenterValueTv.setText(getArrayList().get(testCenterPosition).child.get(testCenterTwoPosition).child.get(testCenterThreePosition).name);
                } else {
                    holder.testCenterValueTv.setText("");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // There are always three rows, one per level, whatever the size of the list.
        return 3;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.test_center_name_tv)
        public TextView testCenterNameTv;
        @BindView(R.id.test_center_value_tv)
        public TextView testCenterValueTv;
        @BindView(R.id.space)
        public View space;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind reaches the matching ViewHolder_ViewBinding class to fill the three
            // fields below.
            ButterKnife.bind(this, itemView);
        }
    }
}
