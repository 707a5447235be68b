/*
 * Shows one editable answer box per string in the list and, when enabled, writes each edit back
 * into that list and reports it to OnDataChangeListener. onBindViewHolder detaches the holder's
 * previous watcher, fills the box and may colour it green or red by comparing it with answerList.
 * Only then does it attach a new watcher for the current position. questionTypeName selects the
 * comparison, while type only decides whether boxes start empty.
 */
package com.dradenor.app.ui.task.answers.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.utils.AngleCharUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class TKTadapter extends BaseRecyclerAdapter<TKTadapter.ViewHolder, String> {
    /**
     * Expected answers by position, compared only when the list's size equals the item count.
     */
    public List<String> answerList;
    /**
     * False makes the boxes read-only and skips attaching any watcher, so the list is not written.
     */
    public boolean isEnable;
    /**
     * Only the value 1 has an effect: every box is then shown empty instead of its stored string.
     */
    public Integer type;
    /**
     * Null turns off all colouring. The four names checked in onBindViewHolder select the
     * normalised comparison, and any other name selects the uppercase one.
     */
    public String questionTypeName;

    public void setListener(OnDataChangeListener listener) {
        this.listener = listener;
    }

    public OnDataChangeListener listener;

    /**
     * Starts enabled with no expected answers, so rows are never coloured.
     */
    public TKTadapter(Context context, List<String> list) {
        this(context, list, null, true);
    }

    public TKTadapter(Context context, List<String> list, Integer type) {
        this(context, list, null, true, type);
    }

    public TKTadapter(Context context, List<String> list, List<String> answerList, boolean isEnable, Integer type) {
        super(context, list);
        this.answerList = answerList;
        this.isEnable = isEnable;
        this.type = type;
    }

    /**
     * Leaves type null, so boxes always show their stored strings.
     */
    public TKTadapter(Context context, List<String> list, List<String> answerList, boolean isEnable,String questionTypeName) {
        super(context, list);
        this.answerList = answerList;
        this.isEnable = isEnable;
        this.questionTypeName = questionTypeName;
    }

    public TKTadapter(Context context, List<String> list, List<String> answerList, boolean isEnable) {
        super(context, list);
        this.answerList = answerList;
        this.isEnable = isEnable;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_tkt_item_view;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);

        //禁止状态在onBindViewHolder里面处理
        if (null != viewHolder.watcher) {
            // The old watcher is removed before setText. Otherwise the text set for this position
            // would fire the watcher of the position this recycled holder showed before and
            // overwrite that list entry.
            viewHolder.answerEt.removeTextChangedListener(viewHolder.watcher);
            viewHolder.watcher = null;
        }
        if (null != type && type == 1) {
            viewHolder.answerEt.setText("");
        } else {
            viewHolder.answerEt.setText(getItem(position));
        }
        viewHolder.answerEt.setEnabled(isEnable);
        // 设置正确/错误颜色
        if(null != questionTypeName){
            if(questionTypeName.equals("填空题")||questionTypeName.equals("词汇应用")||questionTypeName.equals("短文改错")||questionTypeName.equals("句型转换")){
                if (null != answerList && answerList.size() == getItemCount()) {
                    //忽略全部空格，忽略中英文逗号
                    String itemStr = getItem(position);
                    // Both sides have full-width commas replaced by ASCII commas, spaces removed
                    // and AngleCharUtils.ToDBC applied before an exact comparison. The stored
                    // entry goes through replace, so it must be non-null here.
                    String answerItemStr = answerList.get(position).replace("，",",");
                    String itemStrEN = AngleCharUtils.ToDBC(itemStr.replace("，",",").replace(" ",""));
                    String answerItemStrEN = AngleCharUtils.ToDBC(answerItemStr.replace("，",",")).replace(" ","");
                    if (itemStrEN.equals(answerItemStrEN)) {
                        //答案是正确的
                        viewHolder.answerEt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_right_xz));
                        viewHolder.answerEt.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_green_stroke);

                    } else {
                        //答案是错误的
                        viewHolder.answerEt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));
                        viewHolder.answerEt.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_red_stroke);
                    }
                }
            }else {
                if (null != answerList && answerList.size() == getItemCount()) {
                    String itemStr = getItem(position);
                    if(itemStr != null){
                        //将输入内容全部转化成大写再比较
                        itemStr = itemStr.toUpperCase();
                    }
                    // Only the user's string is uppercased, so an expected answer must itself be
                    // uppercase to match: "b" becomes "B" and matches "B" but never "b". A null
                    // entry is coloured red.
                    if (itemStr != null && itemStr.equals(answerList.get(position))) {
                        //答案是正确的
                        viewHolder.answerEt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_right_xz));
                        viewHolder.answerEt.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_green_stroke);
                    } else {
                        //答案是错误的
                        viewHolder.answerEt.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));
                        viewHolder.answerEt.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_red_stroke);
                    }
                }
            }
        }

        // 防止在设置禁用时，调用文本修改监听影响程序健壮性
        if (isEnable) {
            // The watcher is attached after setText so that filling the box does not write back
            // into the list. It captures this bind's position.
            viewHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Replaces the list entry at the captured position, which later binds and the
                    // colour check read.
                    getArrayList().set(position, s.toString());
                    if (null != listener) {
                        listener.onDataChange(position, s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            viewHolder.answerEt.addTextChangedListener(viewHolder.watcher);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.answer_et)
        public EditText answerEt;
        public TextWatcher watcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnDataChangeListener {
        public void onDataChange(int position, String changeStr);
    }
}
