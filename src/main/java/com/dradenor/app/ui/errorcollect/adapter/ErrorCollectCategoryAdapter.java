/*
 * Shows a fixed five-row summary of a choice in a nested textbook tree: textbook, term, chapter,
 * second-level chapter and third-level chapter. Each row has a localized label and the name
 * currently chosen at that level. Each choice is an index kept in a field, where -1 means nothing
 * is chosen and the row shows an empty value. The indices form one path through the data: a list
 * item, then its bookList, categoryList, child and child again, so a deeper index only means
 * something under the shallower ones. Each setter resets every deeper level to -1 and refreshes
 * its own row, which keeps that path consistent.
 */
package com.dradenor.app.ui.errorcollect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.errorcollect.SubjectCategoryInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 错题本章节列表适配器
 */

public class ErrorCollectCategoryAdapter extends BaseRecyclerAdapter<ErrorCollectCategoryAdapter.ViewHolder, SubjectCategoryInfo> {

    /**
     * These fields hold the selection path, one index per level, with -1 meaning unselected.
     * Writing these public fields directly skips the cascading reset and the row refresh that the
     * setters perform.
     */
    public int textbookPosition = -1;
    public int termPosition = -1;
    public int chapterPosition = -1;
    public int chapterTwoPosition = -1;
    public int chapterThreePosition = -1;

    public int getTextbookPosition() {
        return textbookPosition;
    }

    public int getTermPosition() {
        return termPosition;
    }

    public int getChapterPosition() {
        return chapterPosition;
    }

    public int getChapterTwoPosition() {
        return chapterTwoPosition;
    }

    public int getChapterThreePosition() {
        return chapterThreePosition;
    }

    /**
     * Example: setTextbookPosition(2) stores 2, then the chain of setters sets term, chapter,
     * chapter two and chapter three to -1. This refreshes rows 4, 3, 2 and 1 in that order, and
     * then row 0.
     */
    public void setTextbookPosition(int textbookPosition) {
        this.textbookPosition = textbookPosition;

        setTermPosition(-1);

        notifyItemChanged(0);
    }

    public void setTermPosition(int termPosition) {
        this.termPosition = termPosition;

        setChapterPosition(-1);

        notifyItemChanged(1);
    }

    public void setChapterPosition(int chapterPosition) {
        this.chapterPosition = chapterPosition;
        this.setChapterTwoPosition(-1);
        notifyItemChanged(2);
    }

    public void setChapterTwoPosition(int chapterTwoPosition) {
        this.chapterTwoPosition = chapterTwoPosition;
        this.setChapterThreePosition(-1);
        notifyItemChanged(3);
    }

    /**
     * This is the deepest level, so nothing is reset and only row 4 is refreshed.
     */
    public void setChapterThreePosition(int chapterThreePosition) {
        this.chapterThreePosition = chapterThreePosition;
        notifyItemChanged(4);
    }

    public ErrorCollectCategoryAdapter(Context context, List<SubjectCategoryInfo> arrayList) {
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
        // The row index decides the level, not the list item: the adapter's list holds the
        // top-level entries and is only read through the selected indices.
        super.onBindViewHolder(holder, position);

        switch (position) {
            case 0:
                holder.testCenterNameTv.setText(getContext().getString(R.string.text_textbook));
                holder.space.setVisibility(View.VISIBLE);
                if (textbookPosition > -1) {
                    holder.testCenterValueTv.setText(getArrayList().get(textbookPosition).editionName);
                } else {
                    holder.testCenterValueTv.setText("");
                }
                break;
            case 1:
                holder.testCenterNameTv.setText(getContext().getString(R.string.text_term));
                holder.space.setVisibility(View.VISIBLE);
                if (termPosition > -1) {
                    holder.testCenterValueTv.setText(getArrayList().get(textbookPosition).bookList.get(termPosition).name);
                } else {
                    holder.testCenterValueTv.setText("");
                }
                break;
            case 2:
                holder.testCenterNameTv.setText(getContext().getString(R.string.text_chapter));
                holder.space.setVisibility(View.VISIBLE);
                if (chapterPosition > -1) {
                    // This walks the whole path, so textbookPosition and termPosition must still
                    // be valid indices into the current data whenever chapterPosition is above -1.
                    // A stale index makes a get call throw IndexOutOfBoundsException.
                    holder.testCenterValueTv.setText(getArrayList().get(textbookPosition).bookList.get(termPosition).categoryList.get(chapterPosition).name);
                } else {
                    holder.testCenterValueTv.setText("");
                }
                break;
            case 3:
                holder.testCenterNameTv.setText(getContext().getString(R.string.text_chapter_two));
                holder.space.setVisibility(View.VISIBLE);
                if (chapterTwoPosition > -1) {
                    holder.testCenterValueTv.setText(getArrayList().get(textbookPosition).bookList.get(termPosition).categoryList.get(chapterPosition).child.get(chapterTwoPosition).name);
                } else {
                    holder.testCenterValueTv.setText("");
                }
                break;
            case 4:
                holder.testCenterNameTv.setText(getContext().getString(R.string.text_chapter_three));
                // Only the last row hides its spacer; rows 0 to 3 show it.
                holder.space.setVisibility(View.GONE);
                if (chapterThreePosition > -1) {
                    holder.testCenterValueTv.setText(getArrayList().get(textbookPosition).bookList.get(termPosition).categoryList.get(chapterPosition).child.get(chapterTwoPosition).child.get(chapterThreePosition).name);
                } else {
                    holder.testCenterValueTv.setText("");
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // There are always five rows, one per level, whatever the size of the list. An empty list
        // still shows five labels with blank values as long as every index stays -1.
        return 5;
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
            // Binding goes through the matching ViewHolder_ViewBinding class, which fills the
            // three view fields below.
            ButterKnife.bind(this, itemView);
        }
    }
}
