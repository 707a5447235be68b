/*
 * Renders the answer card used when a submitted task is reviewed. onBindViewHolder reads each row
 * as a BaseTaskCardInfo and, by its card enum, casts the holder and fills it. Choice cards are
 * coloured through showXZAnswerStatus and true/false cards through showPDAnswerStatus, both of
 * which compare the correct answer with the student's answer. Line, subjective and fill-in cards
 * get nested list adapters, where tapping an image opens a picture pager. The serial-number card
 * opens task analysis, but only when mTaskListInfo was passed to the three-argument constructor.
 */
package com.dradenor.app.ui.task.readover.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.TaskListInfo;
import com.dradenor.app.api.data.task.analysis.TaskAnalysisCardInfo;
import com.dradenor.app.ui.task.base.BaseTaskCardAdapter;
import com.dradenor.app.ui.task.base.BaseTaskCardEnum;
import com.dradenor.app.ui.task.base.BaseTaskCardInfo;
import com.dradenor.app.ui.task.base.adapter.LXCardListAdapter;
import com.dradenor.app.ui.task.base.adapter.SerialNumCardListAdapter;
import com.dradenor.app.ui.task.base.adapter.TKCardListNewEtAdapter;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.MixedTextDrawView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 作业批阅-Adapter
 */
public class TaskReadOverCardAdapter extends BaseTaskCardAdapter {

    /**
     * Stays null with the two-argument constructor, in which case taps on the serial-number card
     * do nothing.
     */
    public TaskListInfo mTaskListInfo;
    /**
     * Maps an option index to its letter, from index 0 = "A" to index 7 = "H". The eight entries
     * line up with the eight option views mixedA to mixedH built in onBindViewHolder.
     */
    public String[] mXZOptions = {"A", "B", "C", "D", "E", "F", "G", "H"};

    public TaskReadOverCardAdapter(Context context, List arrayList) {
        this(context, arrayList, null);
    }

    public TaskReadOverCardAdapter(Context context, List arrayList, TaskListInfo taskListInfo) {
        super(context, arrayList);
        this.mTaskListInfo = taskListInfo;
    }



    /**
     * The option is checked against the converted correct answer first, so a student who picked
     * the right option gets green rather than red. Red appears only when the option matches the
     * student's answer and not the correct one. Both answer lists need at least one element, which
     * the caller checks before calling.
     */
    private void showPDAnswerStatus(BaseTaskCardInfo info, int position, MixedTextDrawView mixedTextDrawView) {
        if (info.getOptions().get(position).option.equals(DataUtils.getPDConvert(info.getAnswer().get(0)))) {//命中正确答案
            mixedTextDrawView.setChecked(true);//选中
            mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);//设置选中样式-正确答案-绿色样式
        } else if (info.getOptions().get(position).option.equals(DataUtils.getPDConvert(info.getMyAnswer().get(0)))) {//命中错误答案
            mixedTextDrawView.setChecked(true);//选中
            mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_red_error_xz_corner_5);//设置选中样式
        } else {//未命中答案
            mixedTextDrawView.setChecked(false);//未选中
            mixedTextDrawView.setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);
        }
    }

    /**
     * 显示选项作答状态
     */
    private void showXZAnswerStatus(List<String> answer, List<String> myAnswer, int position, List<MixedTextDrawView> mixedViews) {
        // Only positions with a matching option letter are styled; other positions are left as they are.
        if (position < mXZOptions.length) {
            String optionStr = mXZOptions[position];
            // Any correct option is shown green and checked, whether or not the student picked it.
            if (answer.contains(optionStr)) {//对的答案
                mixedViews.get(position).setChecked(true);//选中
                mixedViews.get(position).setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);//设置选中样式

                // With several correct answers, a correct option the student did not pick swaps
                // green for the missed-selection style. For example, with answer [A, C] and
                // myAnswer [A], A stays green and C gets the missed style.
                if (answer.size() > 1) {//多个正确答案
                    if (answer.contains(optionStr) && (!myAnswer.contains(optionStr))) {//命中漏选时的选中样式
                        mixedViews.get(position).setChecked(true);//选中
                        mixedViews.get(position).setParentBackgroundLight(R.drawable.shape_bg_8dc53a_right_xz_corner);//设置漏选样式
                    }
                }
            } else if (myAnswer.contains(optionStr)) {//错的答案

                mixedViews.get(position).setChecked(true);//选中
                mixedViews.get(position).setParentBackgroundLight(R.drawable.shape_bg_red_error_xz_corner_5);//设置选中样式-错误答案-红色样式
            } else {//没点击的答案

                mixedViews.get(position).setChecked(false);//没选中
                mixedViews.get(position).setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);//设置未选中样式
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter's binding runs before the card-specific filling below.
        super.onBindViewHolder(holder, position);
        BaseTaskCardInfo info = (BaseTaskCardInfo) getItem(position);
        // Each case casts the holder to the type for that enum, so a holder created for another
        // card type would throw ClassCastException here.
        switch (info.getCardEnum()) {
            case TASK_CARD_HX:
            case TASK_CARD_GC:
                TaskCardGCHolder taskCardGCHolder = (TaskCardGCHolder) holder;
                // Numbers are 1-based, so position 0 shows "1.".
                taskCardGCHolder.tvNum.setText((position + 1) + ".");
                // Line-drawing and error-correction cards share one holder, and only the label
                // differs. Both labels tell the user to tap the question number to answer in
                // detail.
                if (info.getCardEnum().equals(BaseTaskCardEnum.TASK_CARD_HX)) {
                    taskCardGCHolder.tvDetails.setText("（划线题）" + "点击题目序号进入详情作答");
                } else {
                    taskCardGCHolder.tvDetails.setText("（改错题）" + "点击题目序号进入详情作答");
                }

                break;
            case TASK_CARD_LX:
                TaskCardLXHolder taskCardLXHolder = (TaskCardLXHolder) holder;
                taskCardLXHolder.tvNum.setText((position + 1) + ".");
                // A new nested adapter is built on every bind, from the student's answer and the
                // correct answer.
                LXCardListAdapter lxCardListAdapter =
                        new LXCardListAdapter(getContext(), info.getMyAnswer(), info.getAnswer());
                taskCardLXHolder.recyclerView.setAdapter(lxCardListAdapter);
                break;

            case TASK_CARD_ZG:
                TaskCardZGHolder taskCardZGHolder = (TaskCardZGHolder) holder;
                taskCardZGHolder.tvNum.setText((position + 1) + ".");
                // The score count is hidden on the subjective card during review.
                taskCardZGHolder.tvScroeNum.setVisibility(View.GONE);

                BaseRecyclerAdapter<ZGCardListAdapter.ZGCardHolder, String> zgCardListAdapter =
                        new ZGCardListAdapter(getContext(), info.getMyImgAnswer(), false);
                taskCardZGHolder.recyclerView.setAdapter(zgCardListAdapter);
                // Tapping an image opens the pager at that index, over the full list of the
                // student's image answers.
                zgCardListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder viewHolder, View v, int viewPosition) {
                        PicturePagerInfo pictureInfo = new PicturePagerInfo();
                        pictureInfo.setPosition(viewPosition);
                        pictureInfo.setUrlList(info.getMyImgAnswer());
                        UISkipUtils.startPicturePagerActivity(getActivity(), pictureInfo);
                    }
                });

                break;
            case TASK_CARD_SERIAL_NUM:
                TaskCardSerialNumHolder serialNumHolder = (TaskCardSerialNumHolder) holder;
                ArrayList<Integer> slideNumList = new ArrayList<>();
                // The list holds one entry fewer than the outer list: with 5 rows it holds 0, 1,
                // 2, 3.
                for (int i = 0; i < getArrayList().size() - 1; i++) {
                    slideNumList.add(i);
                }

                BaseRecyclerAdapter<SerialNumCardListAdapter.SerialNumCardHolder, Integer> slideNumCardListAdapter =
                        new SerialNumCardListAdapter(getContext(), slideNumList);
                serialNumHolder.recyclerView.setAdapter(slideNumCardListAdapter);
                // The teacher account id is read once at bind time and captured for the click
                // handler.
                final String cardImAccid = getItem(position).getTeacherImAccid();
                slideNumCardListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int clickPosition) {

                        if (mTaskListInfo != null) {
                            UISkipUtils.startTaskAnalysisActivity(getActivity(), mTaskListInfo, clickPosition,cardImAccid);
                        }
                    }
                });

                break;

            case TASK_CARD_PD:
                TaskCardPDHolder taskCardPDHolder = (TaskCardPDHolder) holder;
                taskCardPDHolder.tvNum.setText((position + 1) + ".");
                // Both true/false views are disabled so taps cannot change the review.
                taskCardPDHolder.mixedFalse.setEnabled(false);
                taskCardPDHolder.mixedTrue.setEnabled(false);

                // An empty correct-answer list gets one "" added so that get(0) in
                // showPDAnswerStatus has an element. This changes the item's own list, so later
                // binds see a size of 1.
                if (info.getAnswer() != null && info.getAnswer().isEmpty()) {
                    info.getAnswer().add("");
                }
                // The views are styled only with exactly two options, both with content, and
                // exactly one student answer. Otherwise the views keep whatever text and style
                // they already had.
                if (info.getOptions() != null && info.getOptions().size() == 2) {

                    if (!TextUtils.isEmpty(info.getOptions().get(0).content) && !TextUtils.isEmpty(info.getOptions().get(1).content)) {

                        if (info.getAnswer() != null && info.getAnswer().size() >= 1 && info.getMyAnswer() != null && info.getMyAnswer().size() == 1) {
                            taskCardPDHolder.mixedFalse.setText(info.getOptions().get(0).content);
                            taskCardPDHolder.mixedTrue.setText(info.getOptions().get(1).content);
                            // Option index 0 goes to mixedFalse and index 1 to mixedTrue.
                            showPDAnswerStatus(info, 0, taskCardPDHolder.mixedFalse);
                            showPDAnswerStatus(info, 1, taskCardPDHolder.mixedTrue);
                        }

                    }
                }


                break;
            case TASK_CARD_XZ:
            case TASK_CARD_YYTL:
            case TASK_CARD_WXTK:
                // Choice, listening and cloze-choice cards share this eight-option holder.
                TaskCardXZHolder taskCardXZHolder = (TaskCardXZHolder) holder;
                taskCardXZHolder.tvNum.setText(" " + (position + 1) + ". ");

                taskCardXZHolder.mixedGroup.setOnlyRelation(false);

                // The order here must match mXZOptions, because showXZAnswerStatus uses the same
                // index for the letter and the view.
                List<MixedTextDrawView> mixedViews = new ArrayList<>();
                mixedViews.add(taskCardXZHolder.mixedA);
                mixedViews.add(taskCardXZHolder.mixedB);
                mixedViews.add(taskCardXZHolder.mixedC);
                mixedViews.add(taskCardXZHolder.mixedD);
                mixedViews.add(taskCardXZHolder.mixedE);
                mixedViews.add(taskCardXZHolder.mixedF);
                mixedViews.add(taskCardXZHolder.mixedG);
                mixedViews.add(taskCardXZHolder.mixedH);
                for (int i = 0; i < mixedViews.size(); i++) {
                    mixedViews.get(i).setEnabled(false);
                }
                if (info.getOptions() != null) {

                    // With more than four options the second row is shown. Its unused slots
                    // (indices up to 7) become INVISIBLE so the other slots keep their places.
                    // First-row slots are made VISIBLE in this branch.
                    if (info.getOptions().size() > 4) {
                        taskCardXZHolder.mixedGroup2.setVisibility(View.VISIBLE);

                        for (int i = 0; i < 8; i++) {
                            if (info.getOptions().size() > i) {
                                mixedViews.get(i).setVisibility(View.VISIBLE);
                            } else {
                                mixedViews.get(i).setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {//最多4 个选项时应该把第二行选项隐藏掉
                        taskCardXZHolder.mixedGroup2.setVisibility(View.GONE);
                        // Only the four first-row slots are set. With 3 options, A to C are
                        // visible and D is invisible.
                        for (int i = 0; i < 4; i++) {
                            if (info.getOptions().size() > i) {
                                mixedViews.get(i).setVisibility(View.VISIBLE);
                            } else {
                                mixedViews.get(i).setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // Every option index is passed on, and showXZAnswerStatus skips indices of 8
                    // and above. getAnswer and getMyAnswer are used here without a null check.
                    int optionCount = info.getOptions().size();
                    for (int i = 0; i < optionCount; i++) {
                        showXZAnswerStatus(info.getAnswer(), info.getMyAnswer(), i, mixedViews);
                    }
                }
                // The background is cleared first because a recycled holder may still be red from
                // an earlier row.
                taskCardXZHolder.tvNum.setBackgroundResource(0);
                // Any null or empty student answer marks the number red. For example, myAnswer
                // ["A", ""] turns it red. getMyAnswer must not be null here.
                for (int i = 0; i < info.getMyAnswer().size(); i++) {
                    if (info.getMyAnswer().get(i) == null || info.getMyAnswer().get(i).equals("")) {
                        taskCardXZHolder.tvNum.setBackgroundResource(R.color.color_red_ccfa3c55);
                    }
                }
                break;
            case TASK_CARD_TK:
            case TASK_CARD_YYTK:
                // For cloze-type cards only a prompt to tap the number and go to the details is
                // shown, and no nested adapters are set.
                if (info.getQuesTypeName().equals("完形填空")) {
                    TaskCardTKHolder taskCardTKHolderWJTK = (TaskCardTKHolder) holder;
                    taskCardTKHolderWJTK.tvNum.setText((position + 1) + "、请点击题号，返回详情.");
                } else {
                    TaskCardTKHolder taskCardTKHolder = (TaskCardTKHolder) holder;
                    taskCardTKHolder.tvNum.setText((position + 1) + ".");
                    // Plain fill-in cards list the student's answers and may also show image
                    // answers. The other branch also passes the correct answers and the type name,
                    // and always hides images.
                    if (info.getCardEnum().equals(BaseTaskCardEnum.TASK_CARD_TK)) {
                        TKCardListNewEtAdapter TKCardListNewEtAdapter =
                                new TKCardListNewEtAdapter(getContext(), info.getMyAnswer(), false);
                        taskCardTKHolder.recyclerView.setAdapter(TKCardListNewEtAdapter);
                        // The image list is shown only when the student sent at least one image,
                        // and is hidden otherwise so a recycled holder shows no stale images.
                        if (info.getMyImgAnswer() != null && info.getMyImgAnswer().size() > 0) {
                            taskCardTKHolder.imgRecyclerView.setVisibility(View.VISIBLE);
                            BaseRecyclerAdapter<ZGCardListAdapter.ZGCardHolder, String> zgCardListAdapterTK =
                                    new ZGCardListAdapter(getContext(), info.getMyImgAnswer(), false);
                            taskCardTKHolder.imgRecyclerView.setAdapter(zgCardListAdapterTK);
                            zgCardListAdapterTK.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder viewHolder, View v, int viewPosition) {
                                    PicturePagerInfo pictureInfo = new PicturePagerInfo();
                                    pictureInfo.setPosition(viewPosition);
                                    pictureInfo.setUrlList(info.getMyImgAnswer());
                                    UISkipUtils.startPicturePagerActivity(getActivity(), pictureInfo);
                                }
                            });
                        } else {
                            taskCardTKHolder.imgRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        TKCardListNewEtAdapter TKCardListNewEtAdapter =
                                new TKCardListNewEtAdapter(getContext(), info.getMyAnswer(), info.getAnswer(), false, info.getQuesTypeName());
                        taskCardTKHolder.recyclerView.setAdapter(TKCardListNewEtAdapter);
                        taskCardTKHolder.imgRecyclerView.setVisibility(View.GONE);
                    }

                }


                break;
        }
    }

}
