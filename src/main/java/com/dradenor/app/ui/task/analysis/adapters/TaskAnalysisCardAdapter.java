/*
 * Binds the rows of a review screen that shows a finished task's answer sheet, where each question
 * appears as a card and the card's type enum decides how its holder is filled. onBindViewHolder
 * lets the base adapter bind first, then casts the holder to the type for that card and marks the
 * student's answers against the correct ones. Choice and true/false answers are coloured through
 * the two helpers, fill-in, subjective and matching cards get nested list adapters, and a
 * serial-number card opens the detailed analysis screen for a tapped question. The isEnable flag
 * switches every card type to a fixed layout with set lists and toasts instead of real answer
 * data.
 */
package com.dradenor.app.ui.task.analysis.adapters;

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
import com.dradenor.app.ui.task.base.adapter.TKCardListAdapter;
import com.dradenor.app.ui.task.base.adapter.TKCardListNewEtAdapter;
import com.dradenor.app.ui.task.base.adapter.ZGCardListAdapter;
import com.dradenor.app.utils.DataUtils;
import com.dradenor.app.utils.UISkipUtils;
import com.lorvatia.library.base.adapter.BaseRecyclerAdapter;
import com.lorvatia.library.widget.MixedGroup;
import com.lorvatia.library.widget.MixedTextDrawView;
import com.lorvatia.library.widget.pictureimage.PicturePagerInfo;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskAnalysisCardAdapter extends BaseTaskCardAdapter {

    /**
     * Read on every bind to choose between the fixed layout and the answer-review layout. It is
     * public, so writing it directly does not redraw rows the way setEnable does.
     */
    public boolean isEnable = false;

    /**
     * Written when a serial-number card is bound and read later, when one of its numbers is
     * tapped. The tap therefore uses the value from the most recent serial-number bind.
     */
    public String teacherImAccid;

    /**
     * Redraws every row, because each card type reads isEnable while binding.
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * Maps an option index to its answer letter (0 to A, 7 to H). It must follow the same order as
     * the view list built in onBindViewHolder, because showXZAnswerStatus looks up both with one
     * index.
     */
    public String[] mXZOptions = {"A", "B", "C", "D", "E", "F", "G", "H"};
    /**
     * Stays null when the two-argument constructor is used; the serial-number click handler then
     * does nothing.
     */
    public TaskListInfo mTaskListInfo;

    public TaskAnalysisCardAdapter(Context context, List arrayList) {
        this(context, arrayList, null);
    }

    public TaskAnalysisCardAdapter(Context context, List arrayList, TaskListInfo taskListInfo) {
        super(context, arrayList);
        mTaskListInfo = taskListInfo;
    }


    /**
     * Colours one true/false option by comparing its option key with the converted correct answer
     * first, then with the converted own answer. A correct option is green even if it was also the
     * student's pick. The caller must make sure both answer lists hold at least one entry, which
     * the guard in the PD case does.
     */
    private void showPDAnswerStatus(BaseTaskCardInfo cardInfo, int index, MixedTextDrawView
            mixedTextDrawView) {
        if (cardInfo.getOptions().get(index)
                .option.equals(DataUtils.getPDConvert(cardInfo.getAnswer().get(0)))) {
            //该选项为正确答案
            mixedTextDrawView.setChecked(true);
            mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);
        } else if (cardInfo.getOptions().get
                (index).option.equals(DataUtils.getPDConvert(cardInfo.getMyAnswer().get
                (0)))) {
            //该选项为我选择的错误答案
            mixedTextDrawView.setChecked(true);
            mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_red_error_xz_corner_5);
        } else {
            mixedTextDrawView.setChecked(false);
            mixedTextDrawView.setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);
        }
    }

    /**
     * Colours the option at index by its letter: green if it is among the correct answers, red if
     * it was picked but is wrong, plain grey-bordered if neither. Example: answer [A, C], myAnswer
     * [A, B] gives A green, B red, C in the missed-answer colour, D plain.
     */
    private void showXZAnswerStatus(List<String> answer, List<String> myAnswer, int index, List<MixedTextDrawView>
            views) {
        // Skips indexes past the eight letters or past the supplied views, so a question with more
        // than eight options leaves the extra options unmarked.
        if (index < mXZOptions.length && index < views.size()) {
            String answerStr = mXZOptions[index];
            if (answer.contains(answerStr)) {
                //该选项为正确答案
                views.get(index).setChecked(true);
                views.get(index).setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);
                // Only when more than one answer is correct is a correct letter the student left
                // out drawn in a separate colour. This replaces the green set just above. A
                // single-answer question never reaches this branch.
                if (answer.size() > 1 && answer.contains(answerStr) && !myAnswer.contains(answerStr)) {
                    //多选题中我漏选的正确答案
                    views.get(index).setChecked(true);
                    views.get(index).setParentBackgroundLight(R.drawable.shape_bg_8dc53a_right_xz_corner);
                }
            } else if (myAnswer.contains(answerStr)) {
                views.get(index).setChecked(true);
                views.get(index).setParentBackgroundLight(R.drawable
                        .shape_bg_red_error_xz_corner_5);
            } else {
                views.get(index).setChecked(false);
                views.get(index).setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Runs the base binding first; the code below only adds the numbering and answer marking.
        super.onBindViewHolder(holder, position);

        final BaseTaskCardInfo info = (BaseTaskCardInfo) getItem(position);
        // Each case casts the holder to one concrete type, so the view type the base adapter
        // creates for a card must match the case used here, or the cast throws ClassCastException.
        switch (info.getCardEnum()) {
            case TASK_CARD_XZ:
            case TASK_CARD_WXTK:
            case TASK_CARD_YYTL:
                // Cards whose question type name equals this literal only get a prompt to tap the
                // number, and use the fill-in holder even under the choice cases.
                if (info.getQuesTypeName().equals("完形填空")) {
                    ((TaskCardTKHolder) holder).tvNum.setText((position + 1 + "") + "、请点击题号，返回详情.");
                } else {
                    final TaskCardXZHolder taskCardXZHolder = (TaskCardXZHolder) holder;
                    taskCardXZHolder.tvNum.setText((position + 1 + "") + ".");

                    if (isEnable) {
                        // Even positions (0, 2, …) are set to single relation and odd positions
                        // are not.
                        if (position % 2 == 0) {
                            taskCardXZHolder.mixedGroup.setOnlyRelation(true);
                        } else {
                            taskCardXZHolder.mixedGroup.setOnlyRelation(false);
                        }

                        taskCardXZHolder.mixedGroup.setOnMixedGroupItemClickListener(new
                                                                                             MixedGroup.OnMixedGroupItemClickListener() {
                            @Override
                            public void mixedItemClick(MixedTextDrawView mixedTextDrawView, int index) {
                                // The index passed here is compared with view ids, so only the A
                                // to D views show a toast; taps on E to H do nothing.
                                switch (index) {
                                    case R.id.mixed_a:
                                        ToastUtils.show("A");
                                        break;
                                    case R.id.mixed_b:
                                        ToastUtils.show("B");
                                        break;
                                    case R.id.mixed_c:
                                        ToastUtils.show("C");
                                        break;
                                    case R.id.mixed_d:
                                        ToastUtils.show("D");
                                        break;
                                }
                            }
                        });
                    } else {
                        // In review mode the eight views are gathered in A to H order, matching
                        // mXZOptions, so list index i and letter i refer to the same option.
                        taskCardXZHolder.mixedGroup.setOnlyRelation(false);
                        List<MixedTextDrawView> xzViews = new ArrayList<>();
                        xzViews.add(taskCardXZHolder.mixedA);
                        xzViews.add(taskCardXZHolder.mixedB);
                        xzViews.add(taskCardXZHolder.mixedC);
                        xzViews.add(taskCardXZHolder.mixedD);
                        xzViews.add(taskCardXZHolder.mixedE);
                        xzViews.add(taskCardXZHolder.mixedF);
                        xzViews.add(taskCardXZHolder.mixedG);
                        xzViews.add(taskCardXZHolder.mixedH);

                        // All option views are disabled so the marked answers cannot be changed.
                        for (int i = 0; i < xzViews.size(); i++) {
                            xzViews.get(i).setEnabled(false);
                        }

                        if (info.getOptions() != null) {
                            // With more than four options the second row of views is shown, and
                            // views past the option count are made INVISIBLE so they keep their
                            // space. Example: 6 options shows A to F and hides G and H. With four
                            // or fewer, the second row is GONE and only the first four slots are
                            // considered.
                            if (info.getOptions().size() > 4) {
                                taskCardXZHolder.mixedGroup2.setVisibility(View.VISIBLE);
                                for (int i = 0; i < 8; i++) {
                                    if (info.getOptions().size() > i) {
                                        xzViews.get(i).setVisibility(View.VISIBLE);
                                    } else {
                                        xzViews.get(i).setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                taskCardXZHolder.mixedGroup2.setVisibility(View.GONE);
                                for (int i = 0; i < 4; i++) {
                                    if (info.getOptions().size() > i) {
                                        xzViews.get(i).setVisibility(View.VISIBLE);
                                    } else {
                                        xzViews.get(i).setVisibility(View.INVISIBLE);
                                    }
                                }
                            }

                            // The marking loop runs over the option count, not the eight views;
                            // showXZAnswerStatus ignores indexes it cannot map.
                            for (int i = 0; i < info.getOptions().size(); i++) {
                                showXZAnswerStatus(info.getAnswer(), info.getMyAnswer(), i, xzViews);
                            }
                        }
                    }
                }
                break;

            case TASK_CARD_TK:
            case TASK_CARD_YYTK:
                if (info.getQuesTypeName().equals("完形填空")) {
                    ((TaskCardTKHolder) holder).tvNum.setText((position + 1 + "") + "、请点击题号，返回详情.");
                } else {
                    TaskCardTKHolder taskCardTKHolder = (TaskCardTKHolder) holder;
                    taskCardTKHolder.tvNum.setText((position + 1 + "") + ".");

                    TKCardListNewEtAdapter tkCardListAdapter;
                    if (isEnable) {
                        // Enabled mode fills the list from three fixed entries instead of answer
                        // data.
                        List list = new ArrayList();
                        list.add("1");
                        list.add("2");
                        list.add("3");
                        TKCardListAdapter tkCardListAdapter1 = new TKCardListAdapter(getContext
                                (), list, isEnable);
                        taskCardTKHolder.recyclerView.setAdapter(tkCardListAdapter1);
                    } else if (info.getCardEnum().equals(BaseTaskCardEnum.TASK_CARD_TK)) {
                        tkCardListAdapter = new TKCardListNewEtAdapter(getContext(), info
                                .getMyAnswer(), false);
                        taskCardTKHolder.recyclerView.setAdapter(tkCardListAdapter);

                        // The image list is shown only when there is at least one image answer;
                        // otherwise it is set GONE so no stale row stays visible.
                        if (info.getMyImgAnswer() != null && info.getMyImgAnswer().size() > 0) {
                            taskCardTKHolder.imgRecyclerView.setVisibility(View.VISIBLE);
                            BaseRecyclerAdapter<ZGCardListAdapter.ZGCardHolder, String>
                                    zgCardListAdapter1 = new ZGCardListAdapter(getContext(), info
                                    .getMyImgAnswer(), false);
                            zgCardListAdapter1.setOnItemClickListener(new BaseRecyclerAdapter
                                    .OnItemClickListener() {
                                @Override
                                public void onItemClick(RecyclerView.ViewHolder viewHolder, View
                                        view, int position) {
                                    PicturePagerInfo getPicHtInfo = new PicturePagerInfo();
                                    getPicHtInfo.setPosition(position);
                                    getPicHtInfo.setUrlList(info.getMyImgAnswer());
                                    UISkipUtils.startPicturePagerActivity(getActivity(),
                                            getPicHtInfo);
                                }
                            });
                            taskCardTKHolder.imgRecyclerView.setAdapter(zgCardListAdapter1);
                        } else {
                            taskCardTKHolder.imgRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        tkCardListAdapter = new TKCardListNewEtAdapter(getContext(), info
                                .getMyAnswer(), info.getAnswer(), false, info.getQuesTypeName());
                        taskCardTKHolder.recyclerView.setAdapter(tkCardListAdapter);
                        taskCardTKHolder.imgRecyclerView.setVisibility(View.GONE);
                    }
                }
                break;

            case TASK_CARD_PD:
                TaskCardPDHolder taskCardPDHolder = (TaskCardPDHolder) holder;
                taskCardPDHolder.tvNum.setText((position + 1 + "") + ".");

                if (isEnable) {
                } else {
                    // True/false options are disabled in review mode so they only show the result.
                    taskCardPDHolder.mixedFalse.setEnabled(false);
                    taskCardPDHolder.mixedTrue.setEnabled(false);

                    // Labels and marking are applied only when there are exactly two options with
                    // non-empty text, exactly one non-empty correct answer and exactly one own
                    // answer. This guarantees that showPDAnswerStatus can read element 0 of both
                    // answer lists.
                    if (info.getOptions() != null && info.getOptions().size() == 2 && !TextUtils.isEmpty((info.getOptions().get(0).content)) && !TextUtils.isEmpty(info.getOptions().get(1).content) && info.getAnswer() != null && info.getAnswer().size() == 1 && !TextUtils.
                            isEmpty(info.getAnswer().get(0)) && info.getMyAnswer() !=
                            null && info.getMyAnswer().size() == 1) {

                        // Option 0 goes to the false view and option 1 to the true view. The
                        // options must be TaskAnalysisCardInfo.SheetBean.OptionBean instances or
                        // these casts throw.
                        taskCardPDHolder.mixedFalse.setText(((TaskAnalysisCardInfo.SheetBean
                                .OptionBean) info.getOptions().get(0)).content);
                        taskCardPDHolder.mixedTrue.setText(((TaskAnalysisCardInfo.SheetBean
                                .OptionBean) info.getOptions().get(1)).content);

                        showPDAnswerStatus(info, 0, taskCardPDHolder.mixedFalse);
                        showPDAnswerStatus(info, 1, taskCardPDHolder.mixedTrue);
                    }
                }
                break;

            case TASK_CARD_GC:
            case TASK_CARD_HX:
                TaskCardGCHolder taskCardGCHolder = (TaskCardGCHolder) holder;
                taskCardGCHolder.tvNum.setText((position + 1 + "") + ".");

                if (isEnable) {
                } else {
                    // Underline and correction cards are not marked here; they only show a prompt
                    // naming their type and telling the user to tap the number for details.
                    if (info.getCardEnum().equals(BaseTaskCardEnum.TASK_CARD_HX)) {
                        taskCardGCHolder.tvDetails.setText("（划线题）点击题目序号进入详情作答");
                    } else {
                        taskCardGCHolder.tvDetails.setText("（改错题）点击题目序号进入详情作答");
                    }
                }
                break;

            case TASK_CARD_ZG:
                // Enabled mode uses a different number separator, a fixed score and a seven-entry
                // list instead of the card's score and images.
                if (isEnable) {
                    TaskCardZGHolder taskCardZGHolder = (TaskCardZGHolder) holder;
                    taskCardZGHolder.tvNum.setText((position + 1 + "") + "、");
                    taskCardZGHolder.tvScroeNum.setVisibility(View.VISIBLE);
                    taskCardZGHolder.tvScroeNum.setText("20分");

                    List list = new ArrayList();
                    list.add("1");
                    list.add("2");
                    list.add("3");
                    list.add("4");
                    list.add("5");
                    list.add("6");
                    list.add("7");
                    ZGCardListAdapter zgCardListAdapter1 = new ZGCardListAdapter(getContext(),
                            list, isEnable);
                    taskCardZGHolder.recyclerView.setAdapter(zgCardListAdapter1);
                } else {
                    final TaskCardZGHolder taskCardZGHolder = (TaskCardZGHolder) holder;
                    taskCardZGHolder.tvNum.setText((position + 1 + "") + ".");
                    taskCardZGHolder.tvScroeNum.setVisibility(View.VISIBLE);
                    // The score text is the card's score with the points suffix added, e.g. a
                    // score of 5 is shown as "5分".
                    taskCardZGHolder.tvScroeNum.setText(info.getScore() + "分");

                    // Lists the student's image answers; tapping one opens the picture viewer at
                    // that image with the whole list so the user can page through it.
                    BaseRecyclerAdapter<ZGCardListAdapter.ZGCardHolder, String> zgCardListAdapter = new ZGCardListAdapter(getContext(), info.getMyImgAnswer(), false);
                    taskCardZGHolder.recyclerView.setAdapter(zgCardListAdapter);
                    zgCardListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
                            PicturePagerInfo getPicHtInfo = new PicturePagerInfo();
                            getPicHtInfo.setPosition(position);
                            getPicHtInfo.setUrlList(info.getMyImgAnswer());
                            UISkipUtils.startPicturePagerActivity(getActivity(), getPicHtInfo);
                        }
                    });
                }
                break;

            case TASK_CARD_LX:
                TaskCardLXHolder taskCardLXHolder = (TaskCardLXHolder) holder;
                taskCardLXHolder.tvNum.setText((position + 1 + "") + ".");

                LXCardListAdapter lxCardListAdapter;
                // Matching cards get a three-entry fixed list when enabled, and otherwise an
                // adapter given both the student's and the correct answers.
                if (isEnable) {
                    List list = new ArrayList();
                    list.add("1");
                    list.add("2");
                    list.add("3");
                    lxCardListAdapter = new LXCardListAdapter(getContext(), list);
                    taskCardLXHolder.recyclerView.setAdapter(lxCardListAdapter);
                } else {
                    lxCardListAdapter = new LXCardListAdapter(getContext(), info.getMyAnswer(),
                            info.getAnswer());
                    taskCardLXHolder.recyclerView.setAdapter(lxCardListAdapter);
                }
                break;

            case TASK_CARD_SERIAL_NUM:
                TaskCardSerialNumHolder taskCardSerialNumHolder = (TaskCardSerialNumHolder)
                        holder;
                List<Integer> numList = new ArrayList<>();
                // Builds one index fewer than the adapter's item count, from 0 up to size minus 2.
                // Example: 11 items give the numbers 0 to 9.
                for (int i = 0; i < getArrayList().size() - 1; i++) {
                    numList.add(i);
                }
                BaseRecyclerAdapter<SerialNumCardListAdapter.SerialNumCardHolder, Integer>
                        serialNumCardListAdapter = new SerialNumCardListAdapter(getContext(),
                        numList);
                taskCardSerialNumHolder.recyclerView.setAdapter(serialNumCardListAdapter);

                teacherImAccid = getItem(position).getTeacherImAccid();

                serialNumCardListAdapter.setOnItemClickListener(new BaseRecyclerAdapter
                        .OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder
                                                    viewHolder, View view, int position) {
                        if (mTaskListInfo != null) {
                            UISkipUtils.startTaskAnalysisActivity(getActivity(), mTaskListInfo,
                                    position, teacherImAccid);
                        }
                    }
                });
                break;
        }
    }
}
