/*
 * Binds a list of answer cards for reviewing one student's task. Each item is cast to
 * BaseTaskCardInfo, and its card type decides which holder cast and filling logic apply. With
 * isEnable false, the default, cards are read-only. Choice and true/false cards colour each option
 * by comparing the teacher's answer with the student's. Fill-in, line and subjective cards hand
 * their answers to nested list adapters, and image thumbnails open a picture pager. With isEnable
 * true, several card types show fixed placeholder rows instead of data. The serial-number card
 * lists question indices that open the analysis screen, and setEnable switches mode and rebinds
 * everything.
 */
package com.dradenor.app.ui.correction.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dradenor.app.R;
import com.dradenor.app.api.data.task.StudentMarkInfo;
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

/**
 * Relies on BaseTaskCardAdapter to create a holder whose class matches each card's type, because
 * every case below casts the holder without checking it.
 */
public class CorrectionTaskAnalysisCardAdapter extends BaseTaskCardAdapter {

    /**
     * Assigning this public field directly does not redraw rows; setEnable assigns it and then
     * calls notifyDataSetChanged.
     */
    public boolean isEnable = false;
    /**
     * Option letters matched by position: option index i is compared as the string at
     * mXZOptions[i]. Only eight letters exist, so at most eight choice options are ever coloured.
     */
    public String[] mXZOptions = new String[]{"A", "B", "C", "D", "E", "F", "G", "H"};
    /**
     * Null when the two-argument constructor is used; taps on the serial-number card then do
     * nothing.
     */
    public StudentMarkInfo mStudentTaskListInfo;

    /**
     * Delegates with a null StudentMarkInfo, so this adapter cannot open the per-question analysis
     * screen.
     */
    public CorrectionTaskAnalysisCardAdapter(Context context, List arrayList) {
        this(context, arrayList, null);
    }

    public CorrectionTaskAnalysisCardAdapter(Context context, List arrayList, StudentMarkInfo info) {
        super(context, arrayList);
        this.mStudentTaskListInfo = info;
    }

    /**
     * 判断学生答案和老师答案是否一致
     */
    private void showPDAnswerStatus(BaseTaskCardInfo baseTaskCardInfo, int index, MixedTextDrawView mixedTextDrawView) {
        // Compares the option field at index with the first teacher answer after
        // DataUtils.getPDConvert, and then with the first student answer. The teacher test runs
        // first, so an option chosen by both shows the green style. Callers must ensure both
        // answer lists hold an element.
        if (baseTaskCardInfo.getOptions().get(index).option.equals(DataUtils.getPDConvert(baseTaskCardInfo.getAnswer().get(0)))) {//老师
            mixedTextDrawView.setChecked(true);
            mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);
        } else if (baseTaskCardInfo.getOptions().get(index).option.equals(DataUtils.getPDConvert(baseTaskCardInfo.getMyAnswer().get(0)))) {//我自己
            mixedTextDrawView.setChecked(true);
            mixedTextDrawView.setParentBackgroundLight(R.drawable.shape_bg_red_error_xz_corner_5);
        } else {
            mixedTextDrawView.setChecked(false);
            mixedTextDrawView.setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);
        }
    }

    /**
     * 判断学生答案和老师答案是否一致
     */
    private void showXZAnswerStatus(List<String> optionTeacherAnswers, List<String> optionStudentAnswers, int index, List<MixedTextDrawView> mixedTextDrawViews) {
        // Only indices 0 to 7 pass this guard, so index i is painted using letter mXZOptions[i],
        // and mixedTextDrawViews must hold at least index + 1 views.
        if (index < mXZOptions.length) {
            String option = mXZOptions[index];
            // The teacher check comes first, so a letter the student also chose stays green and
            // only wrong student picks reach the red branch.
            if (optionTeacherAnswers.contains(option)) {//老师
                mixedTextDrawViews.get(index).setChecked(true);
                mixedTextDrawViews.get(index).setParentBackgroundLight(R.drawable.shape_bg_green_right_xz_corner_5);
                // With several correct letters, a correct letter the student left out gets the
                // shape_bg_8dc53a style instead. For teacher [A, C] and student [A], A keeps the
                // green style and C gets the 8dc53a one.
                if (optionTeacherAnswers.size() > 1 && optionTeacherAnswers.contains(option) && !optionStudentAnswers.contains(option)) {
                    mixedTextDrawViews.get(index).setChecked(true);
                    mixedTextDrawViews.get(index).setParentBackgroundLight(R.drawable.shape_bg_8dc53a_right_xz_corner);
                }
            } else if (optionStudentAnswers.contains(option)) {//我自己
                mixedTextDrawViews.get(index).setChecked(true);
                mixedTextDrawViews.get(index).setParentBackgroundLight(R.drawable.shape_bg_red_error_xz_corner_5);
            } else {
                mixedTextDrawViews.get(index).setChecked(false);
                mixedTextDrawViews.get(index).setParentBackground(R.drawable.shape_bg_white_corner_5_gray_stroke);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass binds first, and then the item is read back as BaseTaskCardInfo to branch
        // on its card type.
        super.onBindViewHolder(holder, position);
        final BaseTaskCardInfo info = (BaseTaskCardInfo) getItem(position);
        switch (info.getCardEnum()) {
            case TASK_CARD_XZ:
            case TASK_CARD_WXTK:
            case TASK_CARD_YYTL:
                TaskCardXZHolder xzHolder = (TaskCardXZHolder) holder;
                // The expression evaluates left to right, so position + 1 is added as integers
                // before "." is appended: position 0 shows "1.".
                xzHolder.tvNum.setText(position + 1 + ".");
                if (isEnable) {
                    // Alternates by row: even positions pass true and odd positions pass false.
                    xzHolder.mixedGroup.setOnlyRelation(position % 2 == 0);
                    // Only the A to D view ids produce a toast; clicks on any other id fall
                    // through the switch and do nothing.
                    xzHolder.mixedGroup.setOnMixedGroupItemClickListener(new MixedGroup.OnMixedGroupItemClickListener() {
                        @Override
                        public void mixedItemClick(MixedTextDrawView parentChildTextDrawView, int mixedId) {
                            switch (mixedId) {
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
                    xzHolder.mixedGroup.setOnlyRelation(false);
                    // The views are added in letter order so that list index i lines up with
                    // mXZOptions[i] in showXZAnswerStatus.
                    List<MixedTextDrawView> mXZViews = new ArrayList<>();
                    mXZViews.add(xzHolder.mixedA);
                    mXZViews.add(xzHolder.mixedB);
                    mXZViews.add(xzHolder.mixedC);
                    mXZViews.add(xzHolder.mixedD);
                    mXZViews.add(xzHolder.mixedE);
                    mXZViews.add(xzHolder.mixedF);
                    mXZViews.add(xzHolder.mixedG);
                    mXZViews.add(xzHolder.mixedH);
                    // All eight views are disabled because this branch is display-only.
                    for (int i = 0; i < mXZViews.size(); i++) {
                        mXZViews.get(i).setEnabled(false);
                    }
                    if (info.getOptions() != null) {
                        // More than four options reveals the second row and walks all eight views.
                        // With six options, A to F are visible and G and H are INVISIBLE, so they
                        // keep their layout space.
                        if (info.getOptions().size() > 4) {
                            xzHolder.mixedGroup2.setVisibility(View.VISIBLE);
                            for (int i = 0; i < 8; i++) {
                                if (info.getOptions().size() > i) {
                                    mXZViews.get(i).setVisibility(View.VISIBLE);
                                } else {
                                    mXZViews.get(i).setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            // With four or fewer options the second group is GONE, so only the
                            // first four views have their visibility set.
                            xzHolder.mixedGroup2.setVisibility(View.GONE);
                            for (int i = 0; i < 4; i++) {
                                if (info.getOptions().size() > i) {
                                    mXZViews.get(i).setVisibility(View.VISIBLE);
                                } else {
                                    mXZViews.get(i).setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        // Colours one view per option. Indices of eight or more are skipped by the
                        // guard in showXZAnswerStatus.
                        for (int i = 0; i < info.getOptions().size(); i++) {
                            showXZAnswerStatus(info.getAnswer(), info.getMyAnswer(), i, mXZViews);
                        }
                    }
                }
                break;
            case TASK_CARD_PD:
                TaskCardPDHolder pdHolder = (TaskCardPDHolder) holder;
                pdHolder.tvNum.setText(position + 1 + ".");
                if (isEnable) {

                } else {
                    pdHolder.mixedFalse.setEnabled(false);
                    pdHolder.mixedTrue.setEnabled(false);
                    // Colours are applied only when there are exactly two options with non-empty
                    // content, exactly one non-empty teacher answer and exactly one student
                    // answer. Any other shape leaves both views' text and backgrounds as they
                    // were.
                    if (info.getOptions() == null || info.getOptions().size() != 2 || TextUtils.isEmpty(info.getOptions().get(0).content) || TextUtils.isEmpty(info.getOptions().get(1).content)) {
                        //不做处理
                    } else if (info.getAnswer() == null || info.getAnswer().size() != 1 || TextUtils.isEmpty(info.getAnswer().get(0))) {
                        //不做处理
                    } else if (info.getMyAnswer() == null || info.getMyAnswer().size() != 1) {
                        //不做处理
                    } else {
                        // Option 0 is written to mixedFalse and option 1 to mixedTrue, so the data
                        // is expected in false-then-true order.
                        pdHolder.mixedFalse.setText(info.getOptions().get(0).content);
                        pdHolder.mixedTrue.setText(info.getOptions().get(1).content);
                        showPDAnswerStatus(info, 0, pdHolder.mixedFalse);
                        showPDAnswerStatus(info, 1, pdHolder.mixedTrue);
                    }
                }
                break;
            case TASK_CARD_TK:
            case TASK_CARD_YYTK:
                // Cards of this question type show only the number followed by a prompt text; no
                // answer list is bound for them.
                if (info.getQuesTypeName().equals("完形填空")) {
                    TaskCardTKHolder tkTitleHolder = (TaskCardTKHolder) holder;
                    tkTitleHolder.tvNum.setText((position + 1) + "、请点击题号，返回详情.");
                } else {
                    final TaskCardTKHolder tkHolder = (TaskCardTKHolder) holder;
                    tkHolder.tvNum.setText(position + 1 + ".");
                    if (isEnable) {
                        List<String> teacherConfirmList = new ArrayList<>();
                        teacherConfirmList.add("1");
                        teacherConfirmList.add("2");
                        teacherConfirmList.add("3");
                        // Enabled mode shows a fixed list of three placeholder entries rather than
                        // the card's answers.
                        TKCardListAdapter adapter = new TKCardListAdapter(getContext(), teacherConfirmList, isEnable);
                        tkHolder.recyclerView.setAdapter(adapter);
                    } else {
                        // TK cards show the student's text answers plus any image answers. The
                        // other branch, YYTK, passes both student and teacher answers and the type
                        // name, and always hides the image row.
                        if (info.getCardEnum().equals(BaseTaskCardEnum.TASK_CARD_TK)) {
                            TKCardListNewEtAdapter tkCardListAdapter = new TKCardListNewEtAdapter(getContext(), info.getMyAnswer(), false);
                            tkHolder.recyclerView.setAdapter(tkCardListAdapter);
                            // The image row is shown only for a non-empty image list and otherwise
                            // set GONE, so a recycled holder does not keep a previous card's
                            // images.
                            if (info.getMyImgAnswer() != null && info.getMyImgAnswer().size() > 0) {
                                tkHolder.imgRecyclerView.setVisibility(View.VISIBLE);
                                BaseRecyclerAdapter<ZGCardListAdapter.ZGCardHolder, String> imageAdapter = new ZGCardListAdapter(getContext(), info.getMyImgAnswer(), false);
                                imageAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                                        PicturePagerInfo info1 = new PicturePagerInfo();
                                        info1.setPosition(position);
                                        // Reads the captured final info when the tap happens, so
                                        // the pager receives the full URL list and starts at the
                                        // tapped thumbnail.
                                        info1.setUrlList(info.getMyImgAnswer());
                                        UISkipUtils.startPicturePagerActivity(getActivity(), info1);
                                    }
                                });
                                tkHolder.imgRecyclerView.setAdapter(imageAdapter);
                            } else {
                                tkHolder.imgRecyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            TKCardListNewEtAdapter tkCardListAdapter = new TKCardListNewEtAdapter(getContext(), info.getMyAnswer(), info.getAnswer(), false, info.getQuesTypeName());
                            tkHolder.recyclerView.setAdapter(tkCardListAdapter);
                            tkHolder.imgRecyclerView.setVisibility(View.GONE);
                        }

                    }
                }
                break;
            case TASK_CARD_LX:
                TaskCardLXHolder lxHolder = (TaskCardLXHolder) holder;
                lxHolder.tvNum.setText(position + 1 + ".");
                if (isEnable) {
                    List<String> teacherConfirmList = new ArrayList<>();
                    teacherConfirmList.add("1");
                    teacherConfirmList.add("2");
                    teacherConfirmList.add("3");
                    LXCardListAdapter adapter = new LXCardListAdapter(getContext(), teacherConfirmList);
                    lxHolder.recyclerView.setAdapter(adapter);
                } else {
                    // Read-only line cards receive both the student's and the teacher's answers
                    // for the nested adapter to compare.
                    LXCardListAdapter adapter = new LXCardListAdapter(getContext(), info.getMyAnswer(), info.getAnswer());
                    lxHolder.recyclerView.setAdapter(adapter);
                }
                break;
            case TASK_CARD_HX:
            case TASK_CARD_GC:
                TaskCardGCHolder gcHolder = (TaskCardGCHolder) holder;
                gcHolder.tvNum.setText(position + 1 + ".");
                if (isEnable) {

                } else {
                    // These card types bind no answers here; the text only tells the user to open
                    // the question by its number, choosing the wording by card type.
                    if (info.getCardEnum().equals(BaseTaskCardEnum.TASK_CARD_HX)) {
                        gcHolder.tvDetails.setText("（划线题）点击题目序号进入详情作答");
                    } else {
                        gcHolder.tvDetails.setText("（改错题）点击题目序号进入详情作答");
                    }
                }
                break;
            case TASK_CARD_ZG:
                // Enabled mode uses a "、" number suffix, a fixed "20分" score and seven placeholder
                // entries.
                if (isEnable) {
                    TaskCardZGHolder zgHolder = (TaskCardZGHolder) holder;
                    zgHolder.tvNum.setText(position + 1 + "、");
                    zgHolder.tvScroeNum.setVisibility(View.VISIBLE);
                    zgHolder.tvScroeNum.setText("20分");
                    List<String> teacherConfirmList = new ArrayList<>();
                    teacherConfirmList.add("1");
                    teacherConfirmList.add("2");
                    teacherConfirmList.add("3");
                    teacherConfirmList.add("4");
                    teacherConfirmList.add("5");
                    teacherConfirmList.add("6");
                    teacherConfirmList.add("7");
                    ZGCardListAdapter adapter = new ZGCardListAdapter(getContext(), teacherConfirmList, isEnable);
                    zgHolder.recyclerView.setAdapter(adapter);
                } else {
                    TaskCardZGHolder zgHolder = (TaskCardZGHolder) holder;
                    zgHolder.tvNum.setText(position + 1 + ".");
                    zgHolder.tvScroeNum.setVisibility(View.VISIBLE);
                    // The score comes from the card, with 分 appended; if getScore is 5, the label
                    // reads "5分".
                    zgHolder.tvScroeNum.setText(info.getScore() + "分");
                    // Subjective cards list only the student's image answers, and tapping one
                    // opens the picture pager at that index.
                    BaseRecyclerAdapter<ZGCardListAdapter.ZGCardHolder, String> adapter = new ZGCardListAdapter(getContext(), info.getMyImgAnswer(), false);
                    zgHolder.recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                            PicturePagerInfo info1 = new PicturePagerInfo();
                            info1.setPosition(position);
                            info1.setUrlList(info.getMyImgAnswer());
                            UISkipUtils.startPicturePagerActivity(getActivity(), info1);
                        }
                    });
                }
                break;
            case TASK_CARD_SERIAL_NUM:
                TaskCardSerialNumHolder serialNumHolder = (TaskCardSerialNumHolder) holder;
                List<Integer> serialNumList = new ArrayList<>();
                // Builds indices from 0 to size minus 2, one fewer than the list, because the
                // serial-number card takes a slot itself. A list of 11 items yields the indices 0
                // to 9.
                for (int i = 0; i < getArrayList().size() - 1; i++) {
                    serialNumList.add(i);
                }
                BaseRecyclerAdapter<SerialNumCardListAdapter.SerialNumCardHolder, Integer> adapter = new SerialNumCardListAdapter(getContext(), serialNumList);
                serialNumHolder.recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                        if (mStudentTaskListInfo != null) {
                            UISkipUtils.startCorrectionTaskAnalysisActivity(getActivity(), mStudentTaskListInfo, position);
                        }
                    }
                });
                break;
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so listeners, placeholder lists and read-only
     * colouring all switch to the new mode together.
     */
    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
        notifyDataSetChanged();
    }

}
