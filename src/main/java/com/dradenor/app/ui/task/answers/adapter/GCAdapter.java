/*
 * Shows a list of GCInfo edits, one row per item, each with an "Answer N:" label, an operation
 * label, an editable new word and the old word. onBindViewHolder picks the texts from the item's
 * option and, when answerList holds one status per item, colours the row through showAnswerStatus.
 * Each holder owns one MyTextWatcher that is pointed at the item being bound, so typing writes
 * back into that GCInfo and reports to OnDataChangeListener. Taps on the operation label go to
 * OnTypeClickListener with the row position.
 */
package com.dradenor.app.ui.task.answers.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.answer.GCInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class GCAdapter extends BaseRecyclerAdapter<GCAdapter.ViewHolder, GCInfo> {

        /**
         * Per-row status strings, read by index. They are used only when the list's size equals
         * the item count, and "1" at a position marks that row correct.
         */
        public List<String> answerList;

        /**
         * Set through setOnTypeClickListener and may stay null, in which case taps on the
         * operation label are ignored.
         */
        public OnTypeClickListener onTypeClickListener;

        public void setListener(OnDataChangeListener listener) {
            this.listener = listener;
        }

        /**
         * Receives every text change in a row's new-word box, together with the item's list index.
         * When it is null, changes only update the GCInfo.
         */
        public OnDataChangeListener listener;

        public GCAdapter(Context context, List<GCInfo> list) {
            this(context, list, null);
        }

        public GCAdapter(Context context, List<GCInfo> list, List<String> answerList) {
            super(context, list);
            this.answerList = answerList;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_adapter_gc;
        }

        @Override
        public ViewHolder createNewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            GCInfo gcInfo = getItem(position);
            // This must come before the setText calls below, because setText fires the holder's
            // watcher. With a stale info, this item's text would be written into the GCInfo that
            // this recycled holder showed before.
            holder.myTextWatcher.setGCInfo(gcInfo);
            // The status branch runs only when answerList has exactly one entry per row, which
            // also keeps answerList.get(position) in range. For example, 3 items with 2 statuses
            // fall to the plain branch.
            if (null != answerList && answerList.size() == getItemCount()) {
                // An item with no option yet is drawn in red with the prompt to choose an
                // operation. The isEmpty check also keeps a null option out of the string switch,
                // which would throw.
                if (TextUtils.isEmpty(gcInfo.getOption())) {
                    holder.selectType.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));
                    holder.selectType.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_red_stroke);

                    holder.selectType.setText("请选择修改操作");
                    holder.editAddAlter.setVisibility(View.VISIBLE);
                    holder.editAddAlter.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_red_stroke);
                    holder.editAddAlter.setText(gcInfo.getNewword());

                    holder.selectWord.setVisibility(View.GONE);
                    // The arrow gets bounds from its own minimum size because setCompoundDrawables
                    // draws nothing for a drawable without bounds.
                    Drawable wrapDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow_bottom_red);
                    wrapDrawable.setBounds(0, 0, wrapDrawable.getMinimumWidth(), wrapDrawable.getMinimumHeight());
                    ((TextView) holder.selectType).setCompoundDrawables(null, null, wrapDrawable, null);
                } else {
                    // Options other than add, update and delete match no case, so the texts and
                    // visibility from this holder's earlier binding stay in place.
                    holder.selectWord.setVisibility(View.VISIBLE);
                    switch (gcInfo.getOption()) {
                        case "add":
                            holder.selectType.setText("添加");
                            holder.editAddAlter.setVisibility(View.VISIBLE);
                            holder.editAddAlter.setText(gcInfo.getNewword());
                            holder.selectWord.setText(gcInfo.getOld());
                            break;
                        case "update":
                            holder.selectType.setText("改词");
                            holder.editAddAlter.setVisibility(View.VISIBLE);
                            holder.editAddAlter.setText(gcInfo.getNewword());
                            holder.selectWord.setText(gcInfo.getOld());
                            break;
                        case "delete":
                            holder.selectType.setText("删除");
                            // A deletion has no new word to type, so the box is hidden with
                            // INVISIBLE, which keeps its space in the layout. Its text is still
                            // refreshed.
                            holder.editAddAlter.setVisibility(View.INVISIBLE);
                            holder.editAddAlter.setText(gcInfo.getNewword());
                            holder.selectWord.setText(gcInfo.getOld());
                            break;
                    }
                    // Colouring is applied only to rows that have an option, and the status at the
                    // same position decides green or red.
                    showAnswerStatus(gcInfo, answerList.get(position), holder);

                }
            } else {
                // Without a full status list the row is only filled with text: an empty option
                // shows the prompt, hides the new-word box and clears the old word.
                if (TextUtils.isEmpty(gcInfo.getOption())) {
                    holder.selectType.setText("请选择修改操作");
                    holder.editAddAlter.setVisibility(View.INVISIBLE);
                    holder.editAddAlter.setText(gcInfo.getNewword());
                    holder.selectWord.setText("");
                } else {
                    switch (gcInfo.getOption()) {
                        case "add":
                            holder.selectType.setText("添加");
                            holder.editAddAlter.setVisibility(View.VISIBLE);
                            holder.editAddAlter.setText(gcInfo.getNewword());
                            holder.selectWord.setText(gcInfo.getOld());
                            break;
                        case "update":
                            holder.selectType.setText("改词");
                            holder.editAddAlter.setVisibility(View.VISIBLE);
                            holder.editAddAlter.setText(gcInfo.getNewword());
                            holder.selectWord.setText(gcInfo.getOld());
                            break;
                        case "delete":
                            holder.selectType.setText("删除");
                            holder.editAddAlter.setVisibility(View.INVISIBLE);
                            holder.editAddAlter.setText(gcInfo.getNewword());
                            holder.selectWord.setText(gcInfo.getOld());
                            break;
                    }
                }


            }


            // Rows are labelled from 1, so position 0 shows "答案1:".
            holder.markerNumber.setText(String.format("答案%d:", (position+1)));


            // The listener is replaced on every bind and reports the position captured at bind
            // time.
            holder.selectType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != onTypeClickListener){
                        onTypeClickListener.onTypeClick(position);
                    }
                }
            });
        }

        public void setOnTypeClickListener(OnTypeClickListener listener){
                onTypeClickListener = listener;
        }

        /**
         * 设置答案正确或错误显示的样式
         */
        private void showAnswerStatus(GCInfo gcInfo, String correctAnswer, final ViewHolder holder) {
            //答案是正确的
            if (!TextUtils.isEmpty(correctAnswer) && correctAnswer.equals("1")) {
                // This branch is reached only when the status is exactly "1". Null, empty or any
                // other status takes the red branch below, which sets the same four parts in red.
                holder.selectWord.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_right_xz));

                holder.selectType.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_right_xz));
                holder.selectType.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_green_stroke);

                holder.editAddAlter.setTextColor(ContextCompat.getColor(getContext(), R.color.color_green_right_xz));
                holder.editAddAlter.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_green_stroke);

                Drawable wrapDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow_bottom_green);
                wrapDrawable.setBounds(0, 0, wrapDrawable.getMinimumWidth(), wrapDrawable.getMinimumHeight());
                ((TextView) holder.selectType).setCompoundDrawables(null, null, wrapDrawable, null);
            } else {
                //答案是错误的
                holder.selectWord.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));

                holder.selectType.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));
                holder.selectType.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_red_stroke);

                holder.editAddAlter.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_384));
                holder.editAddAlter.setBackgroundResource(R.drawable.shape_bg_white_corner_5_answer_red_stroke);

                Drawable wrapDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow_bottom_red);
                wrapDrawable.setBounds(0, 0, wrapDrawable.getMinimumWidth(), wrapDrawable.getMinimumHeight());
                ((TextView) holder.selectType).setCompoundDrawables(null, null, wrapDrawable, null);
            }


        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * The watcher is created once per holder and attached once in the constructor, so
             * rebinding never stacks extra watchers on the box.
             */
            public MyTextWatcher myTextWatcher = new MyTextWatcher();

            public ViewHolder(View itemView) {
                super(itemView);
                // Binding must come before addTextChangedListener, since editAddAlter is null
                // until ButterKnife fills it.
                ButterKnife.bind(this, itemView);
                editAddAlter.addTextChangedListener(myTextWatcher);
            }

            @BindView(R.id.marker_number)
            public TextView markerNumber;

            @BindView(R.id.select_type)
            public TextView selectType;
            @BindView(R.id.edit_add_alter)
            public EditText editAddAlter;
            @BindView(R.id.select_word)
            public TextView selectWord;
        }

        /**
         * Holds the GCInfo that its holder currently shows, set from onBindViewHolder, and copies
         * each text change into it.
         */
        class MyTextWatcher implements TextWatcher {

            public MyTextWatcher() {
            }

            public void setGCInfo(GCInfo gcInfo) {
                info = gcInfo;
            }

            public GCInfo info;


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (null != listener) {
                    // The position is found with indexOf on the adapter's list, so of two equal
                    // items the first index is reported. The listener is called before the item's
                    // new word is updated.
                    listener.onDataChange(getArrayList().indexOf(info), s.toString());
                }
                if (info != null) {
                    info.setNewword(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        }

        public interface OnDataChangeListener {
            public void onDataChange(int position, String changeStr);
        }

        public interface OnTypeClickListener {
            void onTypeClick(int position);
        }
    }
