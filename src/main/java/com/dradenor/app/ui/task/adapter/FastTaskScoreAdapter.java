/*
 * Lists a student's answers to a fast task, one row per answer detail, with a 1-based question
 * number, the score against the question's full score and a result icon. onBindViewHolder reads
 * each item through the base adapter's getItem and colours the number of the row at selectnum.
 * getLayoutId and createNewHolder supply the row layout and the holder that the base adapter
 * needs.
 */
package com.dradenor.app.ui.task.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentFastTaskInfo;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class FastTaskScoreAdapter extends BaseRecyclerAdapter<FastTaskScoreAdapter.ViewHolder, StudentFastTaskInfo.answerDetails> {

    /**
     * Index of the row whose number is drawn in colorPrimary; -1 means no row is highlighted.
     */
    public int selectnum;
    public List<StudentFastTaskInfo.answerDetails> arrayLis;

    public FastTaskScoreAdapter(Context context, List<StudentFastTaskInfo.answerDetails> list,int selectnum) {
        super(context, list);
        this.selectnum=selectnum;
        arrayLis=list;
    }

    @Override
    public ViewHolder createNewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        StudentFastTaskInfo.answerDetails details=getItem(position);
        // Integer addition runs before string concatenation, so position 2 shows "3".
        holder.itemNum.setText(position+1+"");
        // A null or empty score counts as not yet graded; any other score is shown as is, for
        // example score "3" and quesScore "5" give "3/5分".
        if(details.getScore()!=null&&!details.getScore().equals("")){
            holder.itemScore.setText(details.getScore()+"/"+details.getQuesScore()+"分");
            holder.itemIv.setVisibility(View.VISIBLE);
            // Scores are compared as strings: "0" picks the wrong icon, a score equal to quesScore
            // picks the correct icon and anything else picks the definition icon, so "5" against
            // "5.0" counts as partial.
            if(details.getScore().equals("0")){
                holder.itemIv.setImageResource(R.mipmap.icon_wrong);
            }else {
                if(details.getScore().equals(details.getQuesScore())){
                    holder.itemIv.setImageResource(R.mipmap.icon_correct);
                }
                if(!details.getScore().equals(details.getQuesScore())){
                    holder.itemIv.setImageResource(R.mipmap.icon_definition);
                }
            }
        }else {
            holder.itemScore.setText("未批改");
            holder.itemIv.setVisibility(View.GONE);
        }
           // The colour is reset on every bind because holders are recycled; without the reset a
           // reused row would keep the highlight.
           holder.itemNum.setTextColor(ContextCompat.getColor(getContext(),R.color.text_font_color));
          if(selectnum!=-1){
            if(position==selectnum){
                holder.itemNum.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
            }
          }
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_score_item_view;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lin_score)
        public LinearLayout linScore;
        @BindView(R.id.item_num)
        public TextView itemNum;
        @BindView(R.id.item_score)
        public TextView itemScore;
        @BindView(R.id.item_iv)
        public ImageView itemIv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
