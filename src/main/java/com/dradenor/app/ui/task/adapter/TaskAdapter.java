/*
 * Shows a list of TaskListInfo items as task rows in a RecyclerView. The base adapter stores the
 * items and builds rows through getLayoutId and createNewHolder. onBindViewHolder fills the row
 * text, shows the test type label only when a test type is set, and picks the state icon from the
 * state text. It shows a redo button only when wrong-answer redo is on and the task has errors.
 * Tapping redo opens the answer redo screen, except for type "3" tasks whose answer show time has
 * not yet passed.
 */
package com.dradenor.app.ui.task.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.utils.DateTimeUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;

import app.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TaskAdapter extends BaseRecyclerAdapter<TaskAdapter.ViewHolder, TaskListInfo> {

    public TaskAdapter(Context context, List<TaskListInfo> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_task_item_view;
    }

    @Override
    public ViewHolder createNewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final TaskListInfo info = getItem(position);
        // The header visibility and text set in this block are set again at the end of the method
        // from the same flag, with a date-based text. Only those later values stay on the row.
        if (info.isShowArrangeTime()) {
            holder.headTimeTv.setVisibility(View.VISIBLE);
        } else {
            holder.headTimeTv.setVisibility(View.GONE);
        }
        holder.headTimeTv.setText(String.format("%s  %s练习", info.getArrangeTime(), info.getName()));
        holder.titleTv.setText(info.getTitle());
        holder.startTimeTv.setText(info.getArrangeTime());
        holder.subjetTv.setText(info.getName());
        holder.typeTv.setText(info.getTaskType());
        // For a test_type other than "1", "2" or "3", both views are still shown and testType
        // keeps whatever text it already had.
        if (info.getTest_type() != null) {
            holder.testType.setVisibility(View.VISIBLE);
            holder.tipTypeTv.setVisibility(View.VISIBLE);
            switch (info.getTest_type()) {
                case "1":
                    holder.testType.setText("随堂练习");
                    break;
                case "2":
                    holder.testType.setText("课后作业");
                    break;
                case "3":
                    holder.testType.setText("测验考试");
                    break;
            }
        } else {
            holder.testType.setVisibility(View.GONE);
            holder.tipTypeTv.setVisibility(View.GONE);
        }


        holder.endTimeTv.setText(String.format("截止时间: %s", info.getLimitTime()));
        // A new listener is set on every bind so that it reads this row's info. A recycled row
        // therefore never acts on the item it showed before.
        holder.redoTv.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View view) {
                // The current time is formatted as text so it can be compared as a string with
                // getShowAnswerTime(). compareTo(now) > -1 means the show time sorts at or after
                // now, so the toast is shown and the redo screen is not opened.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");//设置日期格式
                String now = df.format(new Date());// new Date()为获取当前系统时间
                if ("3".equals(info.getTest_type()) && info.getShowAnswerTime().compareTo(now) > -1) {
                    ToastUtils.show("该测验考试尚未到公布答案时间，请 " + info.getShowAnswerTime() + " 再尝试");
                    return;
                }
                UISkipUtils.startTaskAnswersRedoActivity(getActivity(), info, -1);
            }
        });
        // getState() must not be null, because a switch on a null String throws
        // NullPointerException. A state not listed here leaves the icon unchanged.
        switch (info.getState()) {
            case "已提交":
                holder.stateIv.setImageResource(R.mipmap.icon_has_submit_2);
                break;
            case "已批改":
                holder.stateIv.setImageResource(R.mipmap.icon_has_modify_2);
                break;
            case "已截止":
                holder.stateIv.setImageResource(R.mipmap.icon_cut_off_2);
                break;
            case "已检查":
            // These two states share one icon.
            case "已查看":
                holder.stateIv.setImageResource(R.mipmap.ico_has_check_2);
                break;
            case "待完成":
                holder.stateIv.setImageResource(R.mipmap.icon_uncomplete_2);
                break;
        }

        // Both conditions must hold: for example, wrongRedo 1 with errorSize 0 hides the button,
        // and so does wrongRedo 0 with errorSize 3.
        if (info.getWrongRedo() == 1 && info.getErrorSize() > 0) {
            holder.redoTv.setVisibility(View.VISIBLE);
        } else {
            holder.redoTv.setVisibility(View.GONE);
        }

        if (info.isShowArrangeTime()) {
            holder.headTimeTv.setVisibility(View.VISIBLE);
            // A today date gets the fixed today label. Any other date is passed through
            // DateTimeUtils.transformDateStr and gets the practice suffix.
            holder.headTimeTv.setText(DateTimeUtils.isToday(info.getArrangeTime()) ? "今日练习" : DateTimeUtils.transformDateStr(info.getArrangeTime()) + "练习");
        } else {
            holder.headTimeTv.setVisibility(View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_rel)
        public RelativeLayout itemRel;
        @BindView(R.id.head_time_tv)
        public TextView headTimeTv;
        @BindView(R.id.title_tv)
        public TextView titleTv;
        @BindView(R.id.start_time_tv)
        public TextView startTimeTv;
        @BindView(R.id.subjet_tv)
        public TextView subjetTv;
        @BindView(R.id.type_tv)
        public TextView typeTv;
        @BindView(R.id.end_time_tv)
        public TextView endTimeTv;
        @BindView(R.id.redo_tv)
        public TextView redoTv;
        @BindView(R.id.state_iv)
        public ImageView stateIv;

        @BindView(R.id.tip_type)
        public TextView tipTypeTv;

        @BindView(R.id.testtype_tv)
        public TextView testType;


       /*
       * 测验类型：1随堂练习 2课后作业 3测验考试
       * */

        public ViewHolder(View itemView) {
            super(itemView);
            // After this call every annotated field refers to a view from itemView.
            // onBindViewHolder uses them without null checks.
            ButterKnife.bind(this, itemView);
        }
    }
}
