/*
 * Shows String items as answer fields and, when an answer list of the same length is present,
 * colours each field green for a match or red otherwise. questionTypeName selects the comparison
 * on every bind. The four listed names compare whole answers after AngleCharUtils.ToDBC, any other
 * name accepts one of several '|'-separated alternatives, and a null name compares after
 * normalising commas. isEnable decides whether the fields accept input.
 */
package com.dradenor.app.ui.task.base.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.utils.AngleCharUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class TKCardListNewEtAdapter extends BaseRecyclerAdapter<TKCardListNewEtAdapter.TKCardHolder, String> {

    /**
     * Expected answers by position; colouring is skipped when this is null or when its size
     * differs from the item count.
     */
    public List<String> answerList;
    public boolean isEnable;
    public String questionTypeName;

    /**
     * Delegates with a null answer list, so no field is ever coloured.
     */
    public TKCardListNewEtAdapter(Context context, List objList, boolean isEnable) {
        this(context, objList, null, isEnable);
    }

    public TKCardListNewEtAdapter(Context context, List objList, List<String> answerList, boolean isEnable) {
        super(context, objList);
        this.answerList = answerList;
        this.isEnable = isEnable;
    }

    /**
     * Only this constructor sets questionTypeName; the other two leave it null, which selects the
     * comma-normalising comparison.
     */
    public TKCardListNewEtAdapter(Context context, List objList, List<String> answerList, boolean isEnable, String questionTypeName) {
        super(context, objList);
        this.answerList = answerList;
        this.isEnable = isEnable;
        this.questionTypeName = questionTypeName;
    }

    @Override
    public TKCardHolder createNewHolder(View itemView) {
        return new TKCardHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_item_tk_card_et_view;
    }

    @Override
    public void onBindViewHolder(TKCardHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.edt.setEnabled(isEnable);
        holder.edt.setText(getItem(position));

        if (questionTypeName != null) {
            // These four type names compare the whole trimmed answer after both sides pass through
            // AngleCharUtils.ToDBC; any other name falls through to the alternatives branch.
            if (questionTypeName.equals("填空题") || questionTypeName.equals("词汇应用")|| questionTypeName.equals("短文改错") || questionTypeName.equals("句型转换")) {
                if (answerList != null && answerList.size() == getItemCount()) {
                    if (AngleCharUtils.ToDBC(getItem(position).trim()).equals(AngleCharUtils.ToDBC(answerList.get(position).trim())))
                        holder.edt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_right_xz));
                    else
                        holder.edt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));
                }
            } else {
                if (answerList != null && answerList.size() == getItemCount()) {

                    String answerInput = getItem(position).trim();
                    // First tries the upper-cased trimmed input against the trimmed expected
                    // answer, so input "b" matches the answer "B" here.
                    if ((answerInput != null ? answerInput.toUpperCase() : "").equals(answerList.get(position).trim())) { //全匹配
                        holder.edt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_right_xz));
                    } else {
                        boolean isFind = false;
                        // Otherwise the expected answer is split on '|' into accepted
                        // alternatives; for "A|B", the input "B" matches the second entry. An
                        // answer made only of '|' characters splits into an empty array and is
                        // marked red.
                        String[] lyArrays = answerList.get(position).trim().split("\\|");//|是正规匹配里的特殊字符，所以要转译
                        if (lyArrays.length > 0) {

                            for (int j = 0; j < lyArrays.length; j++) {
                                // Each alternative is trimmed and passed through ToDBC, as the
                                // input is.
                                if (AngleCharUtils.ToDBC(lyArrays[j].trim()).equals(AngleCharUtils.ToDBC(answerInput))) {
                                    isFind = true;
                                    // Setting j to the array length ends the loop after the first
                                    // match, like a break.
                                    j = lyArrays.length;
                                }
                            }
                            if (isFind)
                                holder.edt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_right_xz));
                            else
                                holder.edt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));
                        } else {
                            holder.edt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));
                        }
                    }
                }
            }
        } else {
            if (answerList != null && answerList.size() == getItemCount()) {
                // With no type name, full-width commas are replaced by ',' on both sides before
                // the trimmed comparison, so "1，2" matches "1,2".
                if (getItem(position).replace("，", ",").trim().equals(answerList.get(position).replace("，", ",").trim()))
                    holder.edt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_right_xz));
                else
                    holder.edt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));
            }
        }
    }

    public class TKCardHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.edt_tk)
        public EditText edt;

        public TKCardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
